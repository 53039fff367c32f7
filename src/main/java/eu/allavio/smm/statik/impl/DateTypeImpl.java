/*
 * EMF model class for the date primitive type; it holds no state of its own and only names its
 * metaclass.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.DateType;
import eu.allavio.smm.statik.ISMStatikPackage;

import org.eclipse.emf.ecore.EClass;

public class DateTypeImpl extends PrimitiveTypeImpl implements DateType
{
	protected DateTypeImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return ISMStatikPackage.Literals.DATE_TYPE;
	}
}
