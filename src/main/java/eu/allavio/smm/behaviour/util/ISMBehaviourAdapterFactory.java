/*
 * Creates EMF adapters for objects of the behaviour model package. The constructor stores the
 * package singleton in a static field, and isFactoryForType compares against it, so only the
 * package itself and objects whose EClass belongs to it are accepted. createAdapter passes the
 * target to modelSwitch, which sends each model type to its own create...Adapter method, with
 * defaultCase handling any other EObject. Every create method here returns null, and since they
 * are public and non-final, a subclass can override any of them to supply a real adapter.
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

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

public class ISMBehaviourAdapterFactory extends AdapterFactoryImpl {

	/**
	 * Static, so all instances of this factory share one package reference. It stays null until
	 * the first constructor call.
	 */
	protected static ISMBehaviourPackage modelPackage;

	public ISMBehaviourAdapterFactory() {
		// Only the first construction assigns the field. Later instances keep the value that is
		// already there.
		if (modelPackage == null) {
			modelPackage = ISMBehaviourPackage.eINSTANCE;
		}
	}

	@Override
	public boolean isFactoryForType(Object object) {
		// An identity comparison: passing the package object itself as the requested type counts
		// as a match.
		if (object == modelPackage) {
			return true;
		}
		// A null or non-EObject argument fails this test and yields false. An EObject whose eClass
		// comes from some other package also yields false at the next check, even if it is
		// otherwise compatible.
		if (object instanceof EObject) {
			if (((EObject) object).eClass().getEPackage() == modelPackage)
				return true;
			else
				return false;
		} else
			return false;
	}

	/**
	 * Each case method ignores its argument and only chooses which create method to call. The
	 * resulting adapter therefore depends on the target's model type and on which create methods a
	 * subclass overrides.
	 */
	protected ISMBehaviourSwitch<Adapter> modelSwitch = new ISMBehaviourSwitch<Adapter>() {
		@Override
		public Adapter caseServiceElement(ServiceElement object) {
			return createServiceElementAdapter();
		}

		@Override
		public Adapter caseSimpleElement(SimpleElement object) {
			return createSimpleElementAdapter();
		}

		@Override
		public Adapter caseServiceActivity(ServiceActivity object) {
			return createServiceActivityAdapter();
		}

		@Override
		public Adapter caseHandler(Handler object) {
			return createHandlerAdapter();
		}

		@Override
		public Adapter caseSend(Send object) {
			return createSendAdapter();
		}

		@Override
		public Adapter caseReceive(Receive object) {
			return createReceiveAdapter();
		}

		@Override
		public Adapter caseSendAndReceive(SendAndReceive object) {
			return createSendAndReceiveAdapter();
		}

		@Override
		public Adapter caseCompensateAll(CompensateAll object) {
			return createCompensateAllAdapter();
		}

		@Override
		public Adapter caseCompensate(Compensate object) {
			return createCompensateAdapter();
		}

		@Override
		public Adapter caseExceptionHandler(ExceptionHandler object) {
			return createExceptionHandlerAdapter();
		}

		@Override
		public Adapter caseCompensationHandler(CompensationHandler object) {
			return createCompensationHandlerAdapter();
		}

		@Override
		public Adapter casePathBasedPartition(PathBasedPartition object) {
			return createPathBasedPartitionAdapter();
		}

		// Each case follows the same one-line pattern. A new model type needs both a case here and
		// a matching create method below, or its objects go to defaultCase.
		@Override
		public Adapter casePath(Path object) {
			return createPathAdapter();
		}

		@Override
		public Adapter caseDecision(Decision object) {
			return createDecisionAdapter();
		}

		@Override
		public Adapter caseParallel(Parallel object) {
			return createParallelAdapter();
		}

		@Override
		public Adapter caseLoop(Loop object) {
			return createLoopAdapter();
		}

		@Override
		public Adapter caseEventHandler(EventHandler object) {
			return createEventHandlerAdapter();
		}

		@Override
		public Adapter caseServiceInteraction(ServiceInteraction object) {
			return createServiceInteractionAdapter();
		}

		@Override
		public Adapter caseThrow(Throw object) {
			return createThrowAdapter();
		}

		@Override
		public Adapter caseCompositeElement(CompositeElement object) {
			return createCompositeElementAdapter();
		}

		@Override
		public Adapter caseReply(Reply object) {
			return createReplyAdapter();
		}

		@Override
		public Adapter caseDataHandling(DataHandling object) {
			return createDataHandlingAdapter();
		}

		@Override
		public Adapter caseTerminate(Terminate object) {
			return createTerminateAdapter();
		}

		@Override
		public Adapter caseServiceProtocol(ServiceProtocol object) {
			return createServiceProtocolAdapter();
		}

		@Override
		public Adapter caseProtocolState(ProtocolState object) {
			return createProtocolStateAdapter();
		}

		@Override
		public Adapter caseProtocolTransition(ProtocolTransition object) {
			return createProtocolTransitionAdapter();
		}

		@Override
		public Adapter caseReceivingTransition(ReceivingTransition object) {
			return createReceivingTransitionAdapter();
		}

		@Override
		public Adapter caseSendingTransition(SendingTransition object) {
			return createSendingTransitionAdapter();
		}

		@Override
		public Adapter caseReplyingTransition(ReplyingTransition object) {
			return createReplyingTransitionAdapter();
		}

		@Override
		public Adapter caseReceiveReplyingTransition(ReceiveReplyingTransition object) {
			return createReceiveReplyingTransitionAdapter();
		}

		@Override
		public Adapter caseNoopTransition(NoopTransition object) {
			return createNoopTransitionAdapter();
		}

		// The fallback of the switch. It returns whatever createEObjectAdapter returns, which is
		// null unless that method is overridden.
		@Override
		public Adapter defaultCase(EObject object) {
			return createEObjectAdapter();
		}
	};

	@Override
	public Adapter createAdapter(Notifier target) {
		// The cast assumes the target is an EObject. Any other Notifier reaching this method
		// throws ClassCastException before the switch runs.
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Returns null as it stands. Overriding it is how a subclass supplies an adapter for
	 * ServiceElement targets, and the same holds for each create method that follows.
	 */
	public Adapter createServiceElementAdapter() {
		return null;
	}

	public Adapter createSimpleElementAdapter() {
		return null;
	}

	public Adapter createServiceActivityAdapter() {
		return null;
	}

	public Adapter createHandlerAdapter() {
		return null;
	}

	public Adapter createSendAdapter() {
		return null;
	}

	public Adapter createReceiveAdapter() {
		return null;
	}

	public Adapter createSendAndReceiveAdapter() {
		return null;
	}

	public Adapter createCompensateAllAdapter() {
		return null;
	}

	public Adapter createCompensateAdapter() {
		return null;
	}

	public Adapter createExceptionHandlerAdapter() {
		return null;
	}

	public Adapter createCompensationHandlerAdapter() {
		return null;
	}

	public Adapter createPathBasedPartitionAdapter() {
		return null;
	}

	public Adapter createPathAdapter() {
		return null;
	}

	public Adapter createDecisionAdapter() {
		return null;
	}

	/**
	 * Reached from caseParallel. Overriding only this method affects Parallel targets and leaves
	 * the other types unchanged.
	 */
	public Adapter createParallelAdapter() {
		return null;
	}

	public Adapter createLoopAdapter() {
		return null;
	}

	public Adapter createEventHandlerAdapter() {
		return null;
	}

	public Adapter createServiceInteractionAdapter() {
		return null;
	}

	public Adapter createThrowAdapter() {
		return null;
	}

	public Adapter createCompositeElementAdapter() {
		return null;
	}

	public Adapter createReplyAdapter() {
		return null;
	}

	public Adapter createDataHandlingAdapter() {
		return null;
	}

	public Adapter createTerminateAdapter() {
		return null;
	}

	public Adapter createServiceProtocolAdapter() {
		return null;
	}

	/**
	 * Protocol states, transitions and the transition kinds below each have their own hook. A
	 * subclass can therefore adapt one transition kind without touching the others.
	 */
	public Adapter createProtocolStateAdapter() {
		return null;
	}

	public Adapter createProtocolTransitionAdapter() {
		return null;
	}

	public Adapter createReceivingTransitionAdapter() {
		return null;
	}

	public Adapter createSendingTransitionAdapter() {
		return null;
	}

	public Adapter createReplyingTransitionAdapter() {
		return null;
	}

	public Adapter createReceiveReplyingTransitionAdapter() {
		return null;
	}

	/**
	 * The last type-specific hook, paired with caseNoopTransition in modelSwitch.
	 */
	public Adapter createNoopTransitionAdapter() {
		return null;
	}

	/**
	 * Called by defaultCase, so it decides the result for EObjects that no case method handles.
	 * Unless overridden, such targets get null from createAdapter.
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

}
