/*
 * Concrete protocol-transition object that adds no features of its own; it only reports its
 * metaclass, by which reflective EMF code identifies and handles its instances.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ReceivingTransition;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Receiving Transition</b></em>'.
 * <!-- end-user-doc -->
 */
public class ReceivingTransitionImpl extends ProtocolTransitionImpl implements ReceivingTransition {
	
	protected ReceivingTransitionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.RECEIVING_TRANSITION;
	}

} //ReceivingTransitionImpl
