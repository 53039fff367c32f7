/*
 * Abstract EMF base of the primitive types: it keeps the name handling of its parent unchanged and
 * only reports the primitive type metaclass to reflective calls.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.PrimitiveType;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Primitive Type</b></em>'.
 */
public abstract class PrimitiveTypeImpl extends SMMTypeImpl implements PrimitiveType {
	protected PrimitiveTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.PRIMITIVE_TYPE;
	}

} //PrimitiveTypeImpl
