/*
 * Concrete model class with no features; it only reports the TERMINATE metaclass, so reflective
 * code sees this class and not the abstract SimpleElementImpl parent.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Terminate;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Terminate</b></em>'.
 */
public class TerminateImpl extends SimpleElementImpl implements Terminate {
	protected TerminateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.TERMINATE;
	}

} //TerminateImpl
