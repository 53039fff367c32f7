package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.SendingTransition;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Sending Transition</b></em>'.
 * <!-- end-user-doc -->
 */
public class SendingTransitionImpl extends ProtocolTransitionImpl implements SendingTransition {
	
	/**
	 * Protected, so only subclasses and code in this package can create instances.
	 */
	protected SendingTransitionImpl() {
		super();
	}

	/**
	 * Reports SENDING_TRANSITION, so reflection sees this metaclass rather than
	 * ProtocolTransition.
	 */
	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SENDING_TRANSITION;
	}

} //SendingTransitionImpl
