/*
 * Transforms activities built around loops and checks the back edges the transform adds: each is
 * an internal must step labelled loop, from a body end to a body start. The cases are a plain
 * body, a body that only throws, two loops in a row joined by an interspace step, and a body whose
 * branches install compensation handlers. In that last case the body is copied once per set of
 * installed handlers, and the set is read back with getWhatsInstalledHere.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.model.CTransition;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks the back edges of loops, and the copies of a loop body that installs compensation
 * handlers.
 */
public class TestLoop extends AbstractSemanticTests {

	@Test
	public void testLoop() throws Exception {
		// A single send as the body. Its start and end states plus the send and the back edge give
		// the 2 states and 2 transitions below.
		ServiceActivity sa = createActivity("Test", createLoop(createSend("again")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// The body runs at least once; its end may go back to its start or finish.
		Assert.assertEquals("State Number Match", 2, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 2, c.getTransitions().size());
		ensureTransition("Body", "again", CTType.MUST, CDirection.OUT, "start snd again", "end snd again", c);
		ensureTransition("Back edge", "loop", CTType.MUST, CDirection.INT, "end snd again", "start snd again", c);
		checkStateMatch("End must match", "end snd again", getFirstAndOnly(c.getNonErrorEndStates()));
	}

	@Test
	public void testLoopFailingBody() throws Exception {
		// The body is a single throw, so its one transition is the whole automaton.
		ServiceActivity sa = createActivity("Test", createLoop(createThrow("someException")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// A body that can only fail is not repeated.
		Assert.assertEquals("Transition Number Match", 1, c.getTransitions().size());
		Assert.assertEquals("Non-Error End State", 0, c.getNonErrorEndStates().size());
		checkStateMatch("Error end must match", "end throw someException", getFirstAndOnly(c.getErrorEndStates()));
	}

	@Test
	public void testLoopAfterLoop() throws Exception {
		// States are the first start, the first end, the second start and the second end. The 5
		// transitions are two sends, two back edges and one interspace step.
		ServiceActivity sa = createActivity("Test", createLoop(createSend("first")), createLoop(createSend("second")));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// A spacing step keeps the second loop's back edge from re-entering the first loop.
		String second = "Merged[MovedFromend snd first+start snd second]";
		Assert.assertEquals("State Number Match", 4, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 5, c.getTransitions().size());
		ensureTransition("First back edge", "loop", CTType.MUST, CDirection.INT, "end snd first", "start snd first", c);
		ensureTransition("Spacing", "interspace", CTType.MUST, CDirection.INT, "end snd first", second, c);
		ensureTransition("Second back edge", "loop", CTType.MUST, CDirection.INT, "end snd second", second, c);
		checkStateMatch("End must match", "end snd second", getFirstAndOnly(c.getNonErrorEndStates()));
	}

	@Test
	public void testLoopInstallingCompensation() throws Exception {
		ServiceActivity s1 = createActivity("S1", createSend("a"));
		s1.getHandlers().add(createCompensationHandler("H1", createSend("undoA")));
		ServiceActivity s2 = createActivity("S2", createSend("b"));
		s2.getHandlers().add(createCompensationHandler("H2", createSend("undoB")));
		// A loop over a decision between two activities, each of which installs its own
		// compensation handler, so each run ends with S1 or S2 newly installed.
		ServiceActivity sa = createActivity("Test", createLoop(createDecision(s1, s2)));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// One copy of the body per set of installed handlers ({S1}, {S2}, {S1,S2}); each of the
		// two ends of the body and of the three copies loops into the copy of what is installed.
		Set<CState> targets = new HashSet<CState>();
		// There are four bodies, the first run plus three copies, and each has two ends, which
		// gives the 8 back edges.
		int loops = 0;
		for (CTransition t : c.getTransitions()) {
			if (t.getActionLabel().equals("loop")) {
				loops++;
				targets.add(t.getTo());
			}
		}
		Assert.assertEquals("Back edges", 8, loops);
		Assert.assertEquals("Copies entered", 3, targets.size());
		// No back edge targets the start: after any run something is installed, so the first run's
		// states are never entered again.
		Assert.assertFalse("The first run is not entered again", targets.contains(c.getStart()));
		// The loop is left with one end per set of installed handlers.
		Set<Set<String>> installed = new HashSet<Set<String>>();
		for (CState end : c.getNonErrorEndStates()) {
			// Sets are compared by content, so the order in which getWhatsInstalledHere lists
			// names does not matter.
			installed.add(c.getWhatsInstalledHere(end));
		}
		Assert.assertEquals("Ends", 3, c.getNonErrorEndStates().size());
		Assert.assertEquals("Installed at the ends", new HashSet<Set<String>>(Arrays.asList(set("S1"), set("S2"),
				set("S1", "S2"))), installed);
	}

	/**
	 * Builds an expected set of installed names; set equality ignores the insertion order that
	 * LinkedHashSet keeps.
	 */
	private Set<String> set(String... names) {
		return new LinkedHashSet<String>(Arrays.asList(names));
	}
}
