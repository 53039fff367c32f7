package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.StringType;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>String Type</b></em>'.
 */
public class StringTypeImpl extends PrimitiveTypeImpl implements StringType {
	protected StringTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.STRING_TYPE;
	}

} //StringTypeImpl
