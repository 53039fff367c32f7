/*
 * Transforms activities built around a decision, a parallel partition and a terminate. It checks
 * the state and transition counts, the state names, and each transition's label, modality and
 * direction. The expected names spell out how the transform combines states: merged states nest
 * inside Merged[...] in merge order, and the states of parallel paths are paired by joining their
 * names with <X>.
 */
package eu.galridor.utbm.u2m.test;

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
 * Checks the automata of decisions, parallel partitions and terminate.
 */
public class TestStructure extends AbstractSemanticTests {

	@Test
	public void testStructureDecision() throws Exception {
		// The decision state merges with both path starts, and the decision end merges with both
		// path ends and the next start, which leaves three states.
		ServiceActivity sa = createActivity("Test", createDecision(createSend("left"), createReceive("right")),
				createSend("after"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Both paths leave the one decision state and meet in one decision end.
		Assert.assertEquals("State Number Match", 3, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 3, c.getTransitions().size());
		// Merging nests from the inside out: the decision begin first absorbs the left start, then
		// the right start.
		String decision = "Merged[Merged[begin decision Decision+start snd left]+start rcv right]";
		String join = "Merged[Merged[Merged[DecisionEnd+end snd left]+end rcv right]+start snd after]";
		checkStateMatch("Start must match", decision, c.getStart());
		ensureTransition("Left path", "left", CTType.MUST, CDirection.OUT, decision, join, c);
		ensureTransition("Right path", "right", CTType.MUST, CDirection.IN, decision, join, c);
		ensureTransition("After the decision", "after", CTType.MUST, CDirection.OUT, join, "end snd after", c);
		checkStateMatch("End must match", "end snd after", getFirstAndOnly(c.getNonErrorEndStates()));
	}

	@Test
	public void testStructureParallel() throws Exception {
		// Two one-step paths give 2 × 2 paired states, and each state has one move per unfinished
		// path, 4 transitions in all.
		ServiceActivity sa = createActivity("Test", createParallel(createSend("left"), createReceive("right")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Every interleaving: both orders of the two steps, a diamond of pairs of states.
		Assert.assertEquals("State Number Match", 4, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 4, c.getTransitions().size());
		checkStateMatch("Start must match", "start snd left<X>start rcv right", c.getStart());
		ensureTransition("Left first", "left", CTType.MUST, CDirection.OUT, "start snd left<X>start rcv right",
				"end snd left<X>start rcv right", c);
		ensureTransition("Then right", "right", CTType.MUST, CDirection.IN, "end snd left<X>start rcv right",
				"end snd left<X>end rcv right", c);
		ensureTransition("Right first", "right", CTType.MUST, CDirection.IN, "start snd left<X>start rcv right",
				"start snd left<X>end rcv right", c);
		ensureTransition("Then left", "left", CTType.MUST, CDirection.OUT, "start snd left<X>end rcv right",
				"end snd left<X>end rcv right", c);
		// Only the pair where both paths are done is an end.
		checkStateMatch("End must match", "end snd left<X>end rcv right", getFirstAndOnly(c.getNonErrorEndStates()));
	}

	@Test
	public void testStructureTerminate() throws Exception {
		// The terminate sits between two sends; the send after it must not appear in the
		// automaton.
		ServiceActivity sa = createActivity("Test", createSend("before"),
				ISMBehaviourFactory.eINSTANCE.createTerminate(), createSend("after"));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Terminate ends in an error end, and nothing behind it is reached.
		Assert.assertEquals("Transition Number Match", 2, c.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 0, c.getNonErrorEndStates().size());
		CState errorEnd = getFirstAndOnly(c.getErrorEndStates());
		ensureTransition("Terminate is internal and fails", "terminate", CTType.MUST, CDirection.INT,
				"Merged[end snd before+start term terminate]", removeNumbers(errorEnd.getName()), c);
	}
}
