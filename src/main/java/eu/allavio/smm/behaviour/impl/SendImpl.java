package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Send;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Send</b></em>'.
 * <!-- end-user-doc -->
 */
public class SendImpl extends ServiceInteractionImpl implements Send {
	
	/**
	 * Protected, so only subclasses and code in this package can create instances.
	 */
	protected SendImpl() {
		super();
	}

	/**
	 * Reports SEND; SendAndReceiveImpl overrides this again.
	 */
	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SEND;
	}

} //SendImpl
