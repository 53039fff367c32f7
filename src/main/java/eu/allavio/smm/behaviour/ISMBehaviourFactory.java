/*
 * Single entry point for creating the concrete behaviour and protocol model objects; the
 * implementation constructors are protected, so code outside the impl package must come through
 * these methods. Abstract kinds such as Handler, CompositeElement or ProtocolTransition have no
 * create method.
 */
package eu.allavio.smm.behaviour;

import org.eclipse.emf.ecore.EFactory;

/**
 * The <b>Factory</b> for the model.
 * It provides a create method for each non-abstract class of the model.
 */
public interface ISMBehaviourFactory extends EFactory {
	/**
	 * Shared instance, built once by the implementation's init method when this interface is first
	 * initialized; use it rather than constructing a factory.
	 */
	ISMBehaviourFactory eINSTANCE = eu.allavio.smm.behaviour.impl.ISMBehaviourFactoryImpl.init();

	ServiceActivity createServiceActivity();

	Send createSend();

	Receive createReceive();

	SendAndReceive createSendAndReceive();

	CompensateAll createCompensateAll();

	Compensate createCompensate();

	ExceptionHandler createExceptionHandler();

	CompensationHandler createCompensationHandler();

	Path createPath();

	Decision createDecision();

	Parallel createParallel();

	Loop createLoop();

	EventHandler createEventHandler();

	Throw createThrow();

	Reply createReply();

	DataHandling createDataHandling();

	Terminate createTerminate();

	ServiceProtocol createServiceProtocol();

	ProtocolState createProtocolState();

	ReceivingTransition createReceivingTransition();

	SendingTransition createSendingTransition();

	ReplyingTransition createReplyingTransition();

	ReceiveReplyingTransition createReceiveReplyingTransition();

	NoopTransition createNoopTransition();

	ISMBehaviourPackage getISMBehaviourPackage();

} //ISMBehaviourFactory
