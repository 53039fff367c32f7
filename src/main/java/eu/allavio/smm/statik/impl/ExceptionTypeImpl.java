/*
 * EMF model class for exception types. It names its metaclass for the runtime and answers
 * getBaseType with this same object.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.SMMType;

import org.eclipse.emf.ecore.EClass;

public class ExceptionTypeImpl extends SMMTypeImpl implements ExceptionType
{
	protected ExceptionTypeImpl()
	{
		super();
	}

	protected EClass eStaticClass()
	{
		return ISMStatikPackage.Literals.EXCEPTION_TYPE;
	}

	/**
	 * An exception type is its own base type.
	 */
	public SMMType getBaseType()
	{
		// A caller that applies getBaseType repeatedly gets the same object back each time.
		return this;
	}
}
