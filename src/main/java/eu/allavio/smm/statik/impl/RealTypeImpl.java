/*
 * Concrete primitive type that reports the real type metaclass; its name attribute and reflective
 * access are inherited unchanged.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.RealType;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Real Type</b></em>'.
 */
public class RealTypeImpl extends PrimitiveTypeImpl implements RealType {
	protected RealTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.REAL_TYPE;
	}

} //RealTypeImpl
