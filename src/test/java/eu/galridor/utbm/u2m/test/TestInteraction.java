/*
 * Builds small service activities with the base test's helpers, transforms them with
 * OrchestrationSemanticsFunction, and checks the resulting CAutomaton state by state, or its EMF
 * form as a modal I/O automaton. States are compared by expected name strings made from the
 * interaction kind and label, so any change to how the transform names start, end, merged or
 * middle states must be mirrored here.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.State;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks the automata of the single interactions (receive, send, send-and-receive, reply, data)
 * in sequence, and their conversion to a modal I/O automaton.
 */
public class TestInteraction extends AbstractSemanticTests {

	@Test
	public void testInteractionSequence() throws Exception {
		// Four steps in a row. Only the send-and-receive adds a middle state, with one step out
		// and one step back in.
		ServiceActivity sa = createActivity("Shop", createReceive("order"), createData("calc"),
				createSendAndReceive("check"), createReply("order"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// One state more than transitions: a chain, each end merged with the next start.
		Assert.assertEquals("State Number Match", 6, c.getStates().size());
		// Four interactions plus the extra call step of the send-and-receive give 5 transitions,
		// and a chain of 5 transitions has 6 states.
		Assert.assertEquals("Transition Number Match", 5, c.getTransitions().size());
		Assert.assertEquals("Error End State", 0, c.getErrorEndStates().size());
		checkStateMatch("Start must match", "start rcv order", c.getStart());
		checkStateMatch("End must match", "end reply order", getFirstAndOnly(c.getNonErrorEndStates()));

		ensureTransition("Receive is a must input", "order", CTType.MUST, CDirection.IN, "start rcv order",
				"Merged[end rcv order+start data calc]", c);
		ensureTransition("Data is a must internal step", "calc", CTType.MUST, CDirection.INT,
				"Merged[end rcv order+start data calc]", "Merged[end data calc+start snd/rcv check]", c);
		// A send-and-receive is the call out, then the answer back in.
		ensureTransition("Call is a must output", "check", CTType.MUST, CDirection.OUT,
				"Merged[end data calc+start snd/rcv check]", "middle snd/rcvcheck", c);
		// The answer's action label is the operation name with return_ in front, as for the reply
		// below.
		ensureTransition("Answer is a must input", "return_check", CTType.MUST, CDirection.IN, "middle snd/rcvcheck",
				"Merged[end snd/rcv check+start reply order]", c);
		ensureTransition("Reply is a must output", "return_order", CTType.MUST, CDirection.OUT,
				"Merged[end snd/rcv check+start reply order]", "end reply order", c);
	}

	@Test
	public void testInteractionToMioFile() throws Exception {
		// A decision between a send, which ends normally, and a throw, which ends in error, so
		// that both kinds of end exist.
		ServiceActivity sa = createActivity("Shop", createDecision(createSend("ok"), createThrow("Fault")));

		ModalIOAutomaton mio = OrchestrationSemanticsFunction.transform(sa).toEMF();

		// The state labels tell start and both kinds of end.
		Assert.assertEquals("State Number Match", 3, mio.getStates().size());
		Assert.assertTrue("Start is marked", mio.getStart().getLabel().startsWith("START:"));
		// The three states are the shared start and the two path ends; a START: label begins with
		// neither end prefix, so the start is counted in neither sum.
		int normal = 0, error = 0;
		for (State state : mio.getStates()) {
			normal += state.getLabel().startsWith("NONERREND:") ? 1 : 0;
			error += state.getLabel().startsWith("ERREND:") ? 1 : 0;
		}
		Assert.assertEquals("One normal end", 1, normal);
		Assert.assertEquals("One error end", 1, error);
		Assert.assertEquals("Send is an output", "ok", mio.getOutputs().get(0).getLabel());
		Assert.assertEquals("Throw is internal", "throw (Fault)", mio.getInternals().get(0).getLabel());
		Assert.assertTrue("No inputs", mio.getInputs().isEmpty());
		// One must transition per path of the decision.
		Assert.assertEquals("Must transitions", 2, mio.getMustTransitions().size());
		Assert.assertTrue("No may transitions", mio.getMayTransitions().isEmpty());
	}
}
