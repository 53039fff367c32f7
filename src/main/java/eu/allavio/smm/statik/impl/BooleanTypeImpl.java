/*
 * EMF model class for the boolean primitive type; it holds no state of its own and only names its
 * metaclass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.ISMStatikPackage;

import org.eclipse.emf.ecore.EClass;

public class BooleanTypeImpl extends PrimitiveTypeImpl implements BooleanType
{
	protected BooleanTypeImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return ISMStatikPackage.Literals.BOOLEAN_TYPE;
	}
}
