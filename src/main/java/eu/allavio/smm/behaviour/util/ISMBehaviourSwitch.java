/*
 * Maps an EMF object from the behaviour model to a result of type T by calling a type-specific
 * case method chosen from the object's class. The public doSwitch reads the object's EClass. It
 * climbs first super types until it reaches a class owned by the behaviour package, then switches
 * on that class's classifier ID. Each branch tries the most specific case first and then the cases
 * of its super types in a fixed order, stopping at the first non-null result, with defaultCase as
 * the last resort. Every case method here returns null, so a subclass overrides only the cases it
 * needs and picks T.
 */
package eu.allavio.smm.behaviour.util;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.NoopTransition;
import eu.allavio.smm.behaviour.Parallel;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.PathBasedPartition;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.ReceiveReplyingTransition;
import eu.allavio.smm.behaviour.ReceivingTransition;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.ReplyingTransition;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.SendingTransition;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.ServiceProtocol;
import eu.allavio.smm.behaviour.SimpleElement;
import eu.allavio.smm.behaviour.Terminate;
import eu.allavio.smm.behaviour.Throw;

import java.util.List;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;

public class ISMBehaviourSwitch<T> {

	/**
	 * Static, so it is shared by every switch instance and every T. It is compared by identity
	 * against each EClass's container to decide whether a class belongs to the behaviour package.
	 */
	protected static ISMBehaviourPackage modelPackage;

	/**
	 * Construct a subclass that overrides the wanted case methods, then call doSwitch. The
	 * dispatch in doSwitch relies on modelPackage being set, and only this constructor sets it.
	 */
	public ISMBehaviourSwitch() {
		// The package singleton is assigned only the first time any instance is built. Later
		// constructions keep the same reference.
		if (modelPackage == null) {
			modelPackage = ISMBehaviourPackage.eINSTANCE;
		}
	}

	/**
	 * Entry point for callers. A null argument fails with a NullPointerException at eClass()
	 * before any case runs. A null return means no case, including defaultCase, produced a value.
	 */
	public T doSwitch(EObject theEObject) {
		return doSwitch(theEObject.eClass(), theEObject);
	}

	/**
	 * Recursive step: theEClass may be a super type of theEObject's real class, but the cases
	 * always receive theEObject itself.
	 */
	protected T doSwitch(EClass theEClass, EObject theEObject) {
		// A class counts as part of the behaviour package only when that package object directly
		// contains it. Classes from other packages take the super-type path below.
		if (theEClass.eContainer() == modelPackage) {
			return doSwitch(theEClass.getClassifierID(), theEObject);
		} else {
			// Only the first declared super type is followed. Other super types of a class from
			// another package are ignored, even if they come from the behaviour package.
			List<EClass> eSuperTypes = theEClass.getESuperTypes();
			// Example: a class from another package whose first super type is Send recurses once,
			// reaches the SEND branch and gets the same case chain as a plain Send. A class from
			// another package with no super types goes straight to defaultCase.
			return eSuperTypes.isEmpty() ? defaultCase(theEObject) : doSwitch(
					eSuperTypes.get(0), theEObject);
		}
	}

	// Dispatches on the classifier ID of the behaviour package, falling back to the super types' cases
	protected T doSwitch(int classifierID, EObject theEObject) {
		// A null result from a case means "not handled" and passes control to the next, more
		// general case. A case therefore cannot make null the final answer while a later case
		// returns a value.
		switch (classifierID) {
		case ISMBehaviourPackage.SERVICE_ELEMENT: {
			ServiceElement serviceElement = (ServiceElement) theEObject;
			T result = caseServiceElement(serviceElement);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.SIMPLE_ELEMENT: {
			SimpleElement simpleElement = (SimpleElement) theEObject;
			T result = caseSimpleElement(simpleElement);
			if (result == null)
				result = caseServiceElement(simpleElement);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.SERVICE_ACTIVITY: {
			ServiceActivity serviceActivity = (ServiceActivity) theEObject;
			T result = caseServiceActivity(serviceActivity);
			if (result == null)
				result = caseCompositeElement(serviceActivity);
			if (result == null)
				result = caseServiceElement(serviceActivity);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.HANDLER: {
			Handler handler = (Handler) theEObject;
			T result = caseHandler(handler);
			if (result == null)
				result = caseCompositeElement(handler);
			if (result == null)
				result = caseServiceElement(handler);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// Order for Send: caseSend, caseServiceInteraction, caseSimpleElement, caseServiceElement,
		// then defaultCase. The same chain, headed by its own case, is used for Receive and Reply.
		case ISMBehaviourPackage.SEND: {
			Send send = (Send) theEObject;
			T result = caseSend(send);
			if (result == null)
				result = caseServiceInteraction(send);
			if (result == null)
				result = caseSimpleElement(send);
			if (result == null)
				result = caseServiceElement(send);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.RECEIVE: {
			Receive receive = (Receive) theEObject;
			T result = caseReceive(receive);
			if (result == null)
				result = caseServiceInteraction(receive);
			if (result == null)
				result = caseSimpleElement(receive);
			if (result == null)
				result = caseServiceElement(receive);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// This branch has the longest chain. caseSend is tried before caseReceive. Example: a
		// subclass whose caseReceive returns "r" and whose caseServiceElement returns "e" gets "r"
		// for a SendAndReceive if caseSendAndReceive and caseSend return null. caseServiceElement
		// is then never called.
		case ISMBehaviourPackage.SEND_AND_RECEIVE: {
			SendAndReceive sendAndReceive = (SendAndReceive) theEObject;
			T result = caseSendAndReceive(sendAndReceive);
			if (result == null)
				result = caseSend(sendAndReceive);
			if (result == null)
				result = caseReceive(sendAndReceive);
			if (result == null)
				result = caseServiceInteraction(sendAndReceive);
			if (result == null)
				result = caseSimpleElement(sendAndReceive);
			if (result == null)
				result = caseServiceElement(sendAndReceive);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// CompensateAll, like Compensate, Throw, DataHandling and Terminate, falls back only
		// through caseSimpleElement and caseServiceElement before defaultCase.
		case ISMBehaviourPackage.COMPENSATE_ALL: {
			CompensateAll compensateAll = (CompensateAll) theEObject;
			T result = caseCompensateAll(compensateAll);
			if (result == null)
				result = caseSimpleElement(compensateAll);
			if (result == null)
				result = caseServiceElement(compensateAll);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.COMPENSATE: {
			Compensate compensate = (Compensate) theEObject;
			T result = caseCompensate(compensate);
			if (result == null)
				result = caseSimpleElement(compensate);
			if (result == null)
				result = caseServiceElement(compensate);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// Handler subtypes, including ExceptionHandler, CompensationHandler and EventHandler, try
		// caseHandler, then caseCompositeElement, then caseServiceElement.
		case ISMBehaviourPackage.EXCEPTION_HANDLER: {
			ExceptionHandler exceptionHandler = (ExceptionHandler) theEObject;
			T result = caseExceptionHandler(exceptionHandler);
			if (result == null)
				result = caseHandler(exceptionHandler);
			if (result == null)
				result = caseCompositeElement(exceptionHandler);
			if (result == null)
				result = caseServiceElement(exceptionHandler);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.COMPENSATION_HANDLER: {
			CompensationHandler compensationHandler = (CompensationHandler) theEObject;
			T result = caseCompensationHandler(compensationHandler);
			if (result == null)
				result = caseHandler(compensationHandler);
			if (result == null)
				result = caseCompositeElement(compensationHandler);
			if (result == null)
				result = caseServiceElement(compensationHandler);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.PATH_BASED_PARTITION: {
			PathBasedPartition pathBasedPartition = (PathBasedPartition) theEObject;
			T result = casePathBasedPartition(pathBasedPartition);
			if (result == null)
				result = caseCompositeElement(pathBasedPartition);
			if (result == null)
				result = caseServiceElement(pathBasedPartition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.PATH: {
			Path path = (Path) theEObject;
			T result = casePath(path);
			if (result == null)
				result = caseCompositeElement(path);
			if (result == null)
				result = caseServiceElement(path);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// Decision, Parallel and Loop share one chain after their own case:
		// casePathBasedPartition, caseCompositeElement, caseServiceElement, then defaultCase.
		case ISMBehaviourPackage.DECISION: {
			Decision decision = (Decision) theEObject;
			T result = caseDecision(decision);
			if (result == null)
				result = casePathBasedPartition(decision);
			if (result == null)
				result = caseCompositeElement(decision);
			if (result == null)
				result = caseServiceElement(decision);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.PARALLEL: {
			Parallel parallel = (Parallel) theEObject;
			T result = caseParallel(parallel);
			if (result == null)
				result = casePathBasedPartition(parallel);
			if (result == null)
				result = caseCompositeElement(parallel);
			if (result == null)
				result = caseServiceElement(parallel);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.LOOP: {
			Loop loop = (Loop) theEObject;
			T result = caseLoop(loop);
			if (result == null)
				result = casePathBasedPartition(loop);
			if (result == null)
				result = caseCompositeElement(loop);
			if (result == null)
				result = caseServiceElement(loop);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.EVENT_HANDLER: {
			EventHandler eventHandler = (EventHandler) theEObject;
			T result = caseEventHandler(eventHandler);
			if (result == null)
				result = caseHandler(eventHandler);
			if (result == null)
				result = caseCompositeElement(eventHandler);
			if (result == null)
				result = caseServiceElement(eventHandler);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// This branch runs only for objects whose class maps to the ServiceInteraction classifier
		// itself. Send, Receive and Reply reach caseServiceInteraction only through their own
		// branches.
		case ISMBehaviourPackage.SERVICE_INTERACTION: {
			ServiceInteraction serviceInteraction = (ServiceInteraction) theEObject;
			T result = caseServiceInteraction(serviceInteraction);
			if (result == null)
				result = caseSimpleElement(serviceInteraction);
			if (result == null)
				result = caseServiceElement(serviceInteraction);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.THROW: {
			Throw throwElement = (Throw) theEObject;
			T result = caseThrow(throwElement);
			if (result == null)
				result = caseSimpleElement(throwElement);
			if (result == null)
				result = caseServiceElement(throwElement);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.COMPOSITE_ELEMENT: {
			CompositeElement compositeElement = (CompositeElement) theEObject;
			T result = caseCompositeElement(compositeElement);
			if (result == null)
				result = caseServiceElement(compositeElement);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.REPLY: {
			Reply reply = (Reply) theEObject;
			T result = caseReply(reply);
			if (result == null)
				result = caseServiceInteraction(reply);
			if (result == null)
				result = caseSimpleElement(reply);
			if (result == null)
				result = caseServiceElement(reply);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.DATA_HANDLING: {
			DataHandling dataHandling = (DataHandling) theEObject;
			T result = caseDataHandling(dataHandling);
			if (result == null)
				result = caseSimpleElement(dataHandling);
			if (result == null)
				result = caseServiceElement(dataHandling);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.TERMINATE: {
			Terminate terminate = (Terminate) theEObject;
			T result = caseTerminate(terminate);
			if (result == null)
				result = caseSimpleElement(terminate);
			if (result == null)
				result = caseServiceElement(terminate);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// ServiceProtocol shares no fallback with the service elements. If caseServiceProtocol
		// returns null, the result comes straight from defaultCase. ProtocolState behaves the same
		// way.
		case ISMBehaviourPackage.SERVICE_PROTOCOL: {
			ServiceProtocol serviceProtocol = (ServiceProtocol) theEObject;
			T result = caseServiceProtocol(serviceProtocol);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.PROTOCOL_STATE: {
			ProtocolState protocolState = (ProtocolState) theEObject;
			T result = caseProtocolState(protocolState);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.PROTOCOL_TRANSITION: {
			ProtocolTransition protocolTransition = (ProtocolTransition) theEObject;
			T result = caseProtocolTransition(protocolTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// Every transition kind falls back only to caseProtocolTransition and then defaultCase.
		// Overriding caseServiceElement has no effect on transitions.
		case ISMBehaviourPackage.RECEIVING_TRANSITION: {
			ReceivingTransition receivingTransition = (ReceivingTransition) theEObject;
			T result = caseReceivingTransition(receivingTransition);
			if (result == null)
				result = caseProtocolTransition(receivingTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.SENDING_TRANSITION: {
			SendingTransition sendingTransition = (SendingTransition) theEObject;
			T result = caseSendingTransition(sendingTransition);
			if (result == null)
				result = caseProtocolTransition(sendingTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.REPLYING_TRANSITION: {
			ReplyingTransition replyingTransition = (ReplyingTransition) theEObject;
			T result = caseReplyingTransition(replyingTransition);
			if (result == null)
				result = caseProtocolTransition(replyingTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.RECEIVE_REPLYING_TRANSITION: {
			ReceiveReplyingTransition receiveReplyingTransition = (ReceiveReplyingTransition) theEObject;
			T result = caseReceiveReplyingTransition(receiveReplyingTransition);
			if (result == null)
				result = caseProtocolTransition(receiveReplyingTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		case ISMBehaviourPackage.NOOP_TRANSITION: {
			NoopTransition noopTransition = (NoopTransition) theEObject;
			T result = caseNoopTransition(noopTransition);
			if (result == null)
				result = caseProtocolTransition(noopTransition);
			if (result == null)
				result = defaultCase(theEObject);
			return result;
		}
		// Any classifier ID without a branch here is handed to defaultCase. No super-type cases
		// are tried for such IDs.
		default:
			return defaultCase(theEObject);
		}
	}

	/**
	 * Every case method below returns null by default, which makes dispatch move on to the next
	 * case in the chain. caseServiceElement is the last type-specific case for all service
	 * elements, so overriding it catches any element whose more specific cases return null.
	 */
	public T caseServiceElement(ServiceElement object) {
		return null;
	}

	/**
	 * Reached for SimpleElement and for every interaction, compensation, Throw, DataHandling and
	 * Terminate object whose own case returns null.
	 */
	public T caseSimpleElement(SimpleElement object) {
		return null;
	}

	public T caseServiceActivity(ServiceActivity object) {
		return null;
	}

	public T caseHandler(Handler object) {
		return null;
	}

	public T caseSend(Send object) {
		return null;
	}

	public T caseReceive(Receive object) {
		return null;
	}

	/**
	 * Overriding this alone affects only SendAndReceive objects. Plain Send or Receive objects
	 * never reach it.
	 */
	public T caseSendAndReceive(SendAndReceive object) {
		return null;
	}

	public T caseCompensateAll(CompensateAll object) {
		return null;
	}

	public T caseCompensate(Compensate object) {
		return null;
	}

	public T caseExceptionHandler(ExceptionHandler object) {
		return null;
	}

	public T caseCompensationHandler(CompensationHandler object) {
		return null;
	}

	/**
	 * Also tried for Decision, Parallel and Loop objects when their own case returns null.
	 */
	public T casePathBasedPartition(PathBasedPartition object) {
		return null;
	}

	public T casePath(Path object) {
		return null;
	}

	public T caseDecision(Decision object) {
		return null;
	}

	public T caseParallel(Parallel object) {
		return null;
	}

	public T caseLoop(Loop object) {
		return null;
	}

	public T caseEventHandler(EventHandler object) {
		return null;
	}

	public T caseServiceInteraction(ServiceInteraction object) {
		return null;
	}

	public T caseThrow(Throw object) {
		return null;
	}

	/**
	 * Reached from activities, handlers, paths and partitions, always before caseServiceElement.
	 */
	public T caseCompositeElement(CompositeElement object) {
		return null;
	}

	public T caseReply(Reply object) {
		return null;
	}

	public T caseDataHandling(DataHandling object) {
		return null;
	}

	public T caseTerminate(Terminate object) {
		return null;
	}

	public T caseServiceProtocol(ServiceProtocol object) {
		return null;
	}

	public T caseProtocolState(ProtocolState object) {
		return null;
	}

	/**
	 * The shared fallback for all six transition kinds and for objects whose class maps to
	 * ProtocolTransition directly.
	 */
	public T caseProtocolTransition(ProtocolTransition object) {
		return null;
	}

	public T caseReceivingTransition(ReceivingTransition object) {
		return null;
	}

	public T caseSendingTransition(SendingTransition object) {
		return null;
	}

	public T caseReplyingTransition(ReplyingTransition object) {
		return null;
	}

	public T caseReceiveReplyingTransition(ReceiveReplyingTransition object) {
		return null;
	}

	public T caseNoopTransition(NoopTransition object) {
		return null;
	}

	/**
	 * Final step of every chain, and the target for classes that are neither in the behaviour
	 * package nor have a super type. Returning null here makes doSwitch return null.
	 */
	public T defaultCase(EObject object) {
		return null;
	}

} //ISMBehaviourSwitch
