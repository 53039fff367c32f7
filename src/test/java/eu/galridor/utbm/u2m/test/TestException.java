/*
 * JUnit tests checking how OrchestrationSemanticsFunction.transform turns throws and exception
 * handlers of a ServiceActivity into a CAutomaton. Each test builds an activity tree with the
 * factories and the helpers of AbstractSemanticTests, then transforms it. It then either checks
 * the counts of states, transitions and non-error and error end states plus some state names, or
 * hands the result and the test's name to compareMios. Together the tests show three things: an
 * uncaught throw ends in an error end state, steps after a throw add nothing, and a matching
 * handler turns the throw into a normal end.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import org.junit.Assert;
import org.junit.Test;

public class TestException extends AbstractSemanticTests {

	@Test
	public void testExceptionThrowOnly() throws SemanticsException {
		// A throw alone gives one transition from its start state to its end state, and that end
		// is an error end, so the automaton has no normal end.
		ServiceActivity sa = createActivity("Test Snd");

		sa.getChildren().add(createThrow("someException"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		Assert.assertEquals("Must have two states", 2, c.getStates().size());
		Assert.assertEquals("Must have one transition", 1, c.getTransitions().size());
		Assert.assertEquals("No NonError end", 0, c.getNonErrorEndStates().size());
		Assert.assertEquals("One Error end", 1, c.getErrorEndStates().size());

		CState ee = getFirstAndOnly(c.getErrorEndStates());

		Assert.assertEquals("Start state must match", "start throw someException(1)", c.getStart().getName());
		Assert.assertEquals("End state must match", "end throw someException(1)", ee.getName());

		Assert.assertTrue("End state mut be ERROR", c.getErrorEndStates().contains(ee));
	}

	@Test
	public void testExceptionThrowAndSomethingBehind() throws SemanticsException {
		ServiceActivity sa = createActivity("Test Snd");

		sa.getChildren().add(createThrow("someException"));
		// The send comes after the throw and is never reached, so the counts and names match those
		// for the throw alone.
		sa.getChildren().add(createSend("sendSomething"));
		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		Assert.assertEquals("Must have two states", 2, c.getStates().size());
		Assert.assertEquals("Must have one transition", 1, c.getTransitions().size());
		Assert.assertEquals("no nonerror end", 0, c.getNonErrorEndStates().size());
		Assert.assertEquals("One error end", 1, c.getErrorEndStates().size());

		CState ee = getFirstAndOnly(c.getErrorEndStates());

		Assert.assertEquals("Start state must match", "start throw someException(1)", c.getStart().getName());
		Assert.assertEquals("End state must match", "end throw someException(1)", ee.getName());
		Assert.assertTrue("End state mut be ERROR", c.getErrorEndStates().contains(ee));
	}

	@Test
	public void testExceptionThrowAndCatch() throws Exception {
		ServiceActivity sa = createActivity("Test Snd");

		// The handler's exception type is a separate object that only shares the thrown name; the
		// single non-error end expected below shows that the handler still catches the throw.
		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName("someException");

		ServiceActivity inner = createActivity("Inner", createThrow("someException"));

		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(exceptionType);
		handler.getChildren().add(createSend("alarm"));

		sa.getChildren().add(inner);
		// The handler sits on the outer activity while the throw is in Inner, so the exception
		// leaves Inner before it is caught.
		sa.getHandlers().add(handler);

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// The handler's end and the end of its alarm send collapse into one state, as the expected
		// Merged name shows, and no error end remains.
		Assert.assertEquals("State Number Match", 3, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 2, c.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 1, c.getNonErrorEndStates().size());
		Assert.assertEquals("Error End State", 0, c.getErrorEndStates().size());

		CState nonErr = getFirstAndOnly(c.getNonErrorEndStates());
		checkStateMatch("Nonerr state must match", "Merged[end exchandler ExcHandler1+end snd alarm]", nonErr);
	}

	@Test
	public void testExceptionSendThrowAndCatch() throws Exception {
		ServiceActivity sa = createActivity("Test Snd");

		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName("someException");

		ServiceActivity inner = createActivity("Inner",
				createDecision(createSend("someSend"), createThrow("someException")));

		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(exceptionType);
		handler.getChildren().add(createSend("alarm"));

		sa.getChildren().add(inner);
		// Unlike the previous test, the handler is attached to Inner itself, next to the throw.
		inner.getHandlers().add(handler);

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		compareMios(c, "testExceptionSendThrowAndCatch");
	}

	@Test
	public void testExceptionSendThrowAndCatchAndBehind() throws SemanticsException {
		ServiceActivity sa = createActivity("Test Snd");

		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName("someException");

		ServiceActivity inner = createActivity("Inner",
				createDecision(createSend("someSend"), createThrow("someException")));

		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(exceptionType);
		handler.getChildren().add(createSend("alarm"));

		inner.getHandlers().add(handler);

		sa.getChildren().add(inner);
		// A step after Inner checks that both the send branch and the handled throw continue past
		// Inner.
		sa.getChildren().add(createSend("sendAfterTheFact"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		Assert.assertEquals("State Number Match", 4, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 4, c.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 1, c.getNonErrorEndStates().size());
		Assert.assertEquals("Error End State", 0, c.getErrorEndStates().size());

		CState nonErr = getFirstAndOnly(c.getNonErrorEndStates());
		// The only normal end is the end of the trailing send, so neither branch finishes before
		// sendAfterTheFact.
		checkStateMatch("Nonerr state must match", "end snd sendAfterTheFact", nonErr);
	}

	@Test
	public void testExceptionLoop() throws Exception {
		ServiceActivity sa = createActivity("Test Snd");

		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName("someException");

		ServiceActivity inner = createActivity("Inner", createThrow("someException"));

		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(exceptionType);
		// The handler body is a loop around a send, so the handler path contains a cycle;
		// compareMios checks the resulting structure.
		handler.getChildren().add(createLoop(createSend("inHandler")));

		sa.getChildren().add(inner);
		sa.getHandlers().add(handler);

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		compareMios(c, "testExceptionLoop");
	}

}
