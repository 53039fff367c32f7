/*
 * Transforms service activities with an event handler or an interrupting receive, and checks the
 * automaton's states and transitions by their names. While the handler runs beside the flow, a
 * state is named by both parts joined with <X>; Merged[a+b] names a state formed from a and b.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks event handlers and interrupting receives of a ServiceActivity.
 */
public class TestEvents extends AbstractSemanticTests {

	@Test
	public void testEventHandler() throws Exception {
		ServiceActivity sa = createActivity("Test", createSend("work"));
		EventHandler handler = ISMBehaviourFactory.eINSTANCE.createEventHandler();
		handler.setName("EventHandler1");
		handler.getChildren().add(createReceive("ping"));
		sa.getHandlers().add(handler);

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// The handler runs beside the main flow, any number of times, and need not run at all.
		String start = "start snd work<X>start rcv ping";
		// The state after one ping has been received while work is still unsent.
		String handled = "start snd work<X>end rcv ping";
		// The end merges the end of event handling with both states where work has been sent, so a
		// ping can still arrive there through a self-loop.
		String end = "Merged[Merged[EndOfEventHandling+end snd work<X>start rcv ping]+end snd work<X>end rcv ping]";
		Assert.assertEquals("State Number Match", 3, c.getStates().size());
		// Five of the six transitions are checked below by their source and target.
		Assert.assertEquals("Transition Number Match", 6, c.getTransitions().size());
		checkStateMatch("Start must match", start, c.getStart());
		checkStateMatch("End must match", end, getFirstAndOnly(c.getNonErrorEndStates()));
		ensureTransition("Event during the flow", "ping", CTType.MUST, CDirection.IN, start, handled, c);
		ensureTransition("Handler again", "loop", CTType.MUST, CDirection.INT, handled, start, c);
		ensureTransition("Flow without event", "work", CTType.MUST, CDirection.OUT, start, end, c);
		ensureTransition("Flow after event", "work", CTType.MUST, CDirection.OUT, handled, end, c);
		ensureTransition("Event after the flow", "ping", CTType.MUST, CDirection.IN, end, end, c);
	}

	@Test
	public void testEventInterruptingReceive() throws Exception {
		ServiceActivity sa = createActivity("Test", createSend("first"), createSend("second"));
		sa.getInterruptingReceives().add(createReceive("cancel"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Each state of the flow can be left by the interrupting receive, into one merged end.
		String end = "Merged[Merged[Merged[interruption+interruptingEnd]+interruptingEnd]+interruptingEnd]";
		CState theEnd = getFirstAndOnly(c.getNonErrorEndStates());
		checkStateMatch("End must match", end, theEnd);
		Assert.assertEquals("State Number Match", 4, c.getStates().size());
		// The normal end of the flow, end snd second, stays a separate state, so the four states
		// are the three flow states plus this end, which only cancel transitions enter.
		Assert.assertEquals("Interrupted from every other state", 3, theEnd.getIncoming().size());
		for (String from : new String[] { "start snd first", "Merged[end snd first+start snd second]", "end snd second" }) {
			ensureTransition("Interrupted from " + from, "cancel", CTType.MUST, CDirection.IN, from, end, c);
		}
	}
}
