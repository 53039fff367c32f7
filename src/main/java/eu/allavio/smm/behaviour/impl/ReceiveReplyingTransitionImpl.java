package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ReceiveReplyingTransition;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Receive Replying Transition</b></em>'.
 * <!-- end-user-doc -->
 */
public class ReceiveReplyingTransitionImpl extends ProtocolTransitionImpl implements ReceiveReplyingTransition {
	
	/**
	 * Protected, so only subclasses and code in this package can create instances.
	 */
	protected ReceiveReplyingTransitionImpl() {
		super();
	}

	/**
	 * Reports RECEIVE_REPLYING_TRANSITION, so reflection sees this metaclass rather than
	 * ProtocolTransition.
	 */
	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.RECEIVE_REPLYING_TRANSITION;
	}

} //ReceiveReplyingTransitionImpl
