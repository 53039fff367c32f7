/*
 * Transforms activities with faults inside parallels and scopes with exception handlers, and
 * checks which ends become error ends. A throw leads to an error end with no way out. A handler
 * catches only a fault whose type name matches its own, and turns it into a normal end after its
 * body. Terminate is not caught. A handler whose body throws again makes transform raise
 * SemanticsException.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks exceptions inside structures, and which error ends an exception handler catches.
 */
public class TestExceptionStructure extends AbstractSemanticTests {

	/**
	 * Every handler built here is named ExcHandler1, which the expected state names rely on; its
	 * exception type is a new object, so it matches a throw by name only.
	 */
	private ExceptionHandler createHandler(String faultName, ServiceElement body) {
		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName(faultName);
		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(exceptionType);
		handler.getChildren().add(body);
		return handler;
	}

	@Test
	public void testExceptionStructureParallel() throws Exception {
		ServiceActivity sa = createActivity("Test", createParallel(createSend("work"), createThrow("someException")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// The throw can come before or after the send; once thrown, nothing goes on.
		Assert.assertEquals("State Number Match", 3, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 3, c.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 0, c.getNonErrorEndStates().size());
		CState errorEnd = getFirstAndOnly(c.getErrorEndStates());
		Assert.assertTrue("Error end has no way out", errorEnd.getOutgoing().isEmpty());
		Assert.assertEquals("Thrown from both", 2, errorEnd.getIncoming().size());
		ensureTransition("Send first", "work", CTType.MUST, CDirection.OUT, "start snd work<X>start throw someException",
				"end snd work<X>start throw someException", c);
	}

	@Test
	public void testExceptionStructureCatchesOwnFaultOnly() throws Exception {
		ServiceActivity inner = createActivity("Inner", createDecision(createThrow("someException"),
				ISMBehaviourFactory.eINSTANCE.createTerminate()));
		inner.getHandlers().add(createHandler("someException", createSend("alarm")));
		ServiceActivity other = createActivity("Other", createThrow("someException"));
		other.getHandlers().add(createHandler("otherException", createSend("alarm")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(createActivity("Test", inner));
		CAutomaton d = OrchestrationSemanticsFunction.transform(createActivity("Test", other));

		// The thrown fault is handled; terminate is no fault and stays an error end.
		Assert.assertEquals("Error End State", 1, c.getErrorEndStates().size());
		// The start name is read from the automaton rather than written out; the caught state is
		// found below as the source of the first transition into the normal end.
		String start = removeNumbers(c.getStart().getName());
		ensureTransition("Terminate is not caught", "terminate", CTType.MUST, CDirection.INT, start,
				removeNumbers(getFirstAndOnly(c.getErrorEndStates()).getName()), c);
		// Only the handled throw ends normally, in the merged end of the handler and of its alarm
		// send.
		CState end = getFirstAndOnly(c.getNonErrorEndStates());
		checkStateMatch("End of the handler", "Merged[end exchandler ExcHandler1+end snd alarm]", end);
		String caught = removeNumbers(end.getIncoming().get(0).getFrom().getName());
		ensureTransition("Fault thrown", "throw (someException)", CTType.MUST, CDirection.INT, start, caught, c);
		ensureTransition("Handler runs", "alarm", CTType.MUST, CDirection.OUT, caught, removeNumbers(end.getName()), c);
		// A handler of another fault leaves the throw alone.
		Assert.assertEquals("Transition Number Match", 1, d.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 0, d.getNonErrorEndStates().size());
		checkStateMatch("Error end must match", "end throw someException", getFirstAndOnly(d.getErrorEndStates()));
	}

	/**
	 * The handler's throw of secondException has no handler of its own, and transform must refuse
	 * it with SemanticsException.
	 */
	@Test(expected = SemanticsException.class)
	public void testExceptionStructureFailingHandler() throws Exception {
		ServiceActivity inner = createActivity("Inner", createThrow("someException"));
		inner.getHandlers().add(createHandler("someException", createThrow("secondException")));

		OrchestrationSemanticsFunction.transform(createActivity("Test", inner));
	}
}
