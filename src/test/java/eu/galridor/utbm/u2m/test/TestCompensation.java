/*
 * Builds small service activities in memory, runs OrchestrationSemanticsFunction.transform on them
 * and checks how compensation shows in the automaton. At each of its ends a scope installs its
 * compensation handler with a compInstalled transition. A later compensate or compensateAll call
 * is replaced by the installed handlers, followed by a compHandled transition. A call made before
 * any installation stays unresolved. Loops and caught faults cover the cases with several
 * installations.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.model.CTransition;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;

import java.util.ArrayList;
import java.util.List;

import org.junit.Assert;
import org.junit.Test;

/**
 * Checks how compensation handlers are installed and how compensate and compensate-all calls
 * splice them in.
 */
public class TestCompensation extends AbstractSemanticTests {

	/**
	 * A scope sending the given operation, compensated by sending "undo" plus the operation.
	 */
	private ServiceActivity createCompensable(String name, String operation) {
		ServiceActivity sa = createActivity(name, createSend(operation));
		sa.getHandlers().add(createCompensationHandler("Handler" + name, createSend("undo" + operation)));
		return sa;
	}

	/**
	 * Collects every transition whose action label equals the given one, in the automaton's order;
	 * an empty list means the label does not occur.
	 */
	private List<CTransition> getTransitions(CAutomaton c, String label) {
		List<CTransition> found = new ArrayList<CTransition>();
		for (CTransition t : c.getTransitions()) {
			if (t.getActionLabel().equals(label))
				found.add(t);
		}
		return found;
	}

	@Test
	public void testCompensate() throws Exception {
		ServiceActivity scope = createCompensable("S1", "A");
		ServiceActivity sa = createActivity("Test", scope, createCompensate(scope));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// The call is replaced by the handler, between its installation and its handling.
		Assert.assertEquals("State Number Match", 5, c.getStates().size());
		Assert.assertEquals("Transition Number Match", 4, c.getTransitions().size());
		Assert.assertTrue("Call resolved", getTransitions(c, "compensate S1").isEmpty());
		// The state where compInstalled lands merges the installed state of end snd A, the start
		// of the call and the start of a copy of the handler body.
		String installed = "Merged[Merged[ic of end snd A+start compensate S1]+start snd undoA copy]";
		ensureTransition("Handler installed", "compInstalled(S1)", CTType.MUST, CDirection.INT, "end snd A", installed, c);
		// The handler body runs as a copy, which is why its state names carry the copy suffix.
		ensureTransition("Handler runs", "undoA", CTType.MUST, CDirection.OUT, installed, "end snd undoA copy", c);
		ensureTransition("Handler done", "compHandled(S1)", CTType.MUST, CDirection.INT, "end snd undoA copy",
				"Merged[end compensate S1+compensatedEndOfend snd undoA copy]", c);
		checkStateMatch("End must match", "Merged[end compensate S1+compensatedEndOfend snd undoA copy]",
				getFirstAndOnly(c.getNonErrorEndStates()));
	}

	@Test
	public void testCompensateScopeWithCaughtFault() throws Exception {
		// The scope ends after its send or after the handler of its fault: two normal ends.
		ServiceActivity scope = createActivity("S1", createDecision(createSend("A"), createThrow("E")));
		ExceptionHandler handler = ISMBehaviourFactory.eINSTANCE.createExceptionHandler();
		handler.setName("ExcHandler1");
		handler.setExceptionType(ISMStatikFactory.eINSTANCE.createExceptionType());
		handler.getExceptionType().setName("E");
		handler.getChildren().add(createSend("alarm"));
		scope.getHandlers().add(handler);
		scope.getHandlers().add(createCompensationHandler("HandlerS1", createSend("undoA")));
		ServiceActivity sa = createActivity("Test", scope, createCompensate(scope));

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Each end installs the handler; the call after the scope runs it.
		Assert.assertEquals("Installed at both ends", 2, getTransitions(c, "compInstalled(S1)").size());
		Assert.assertTrue("Call resolved", getTransitions(c, "compensate S1").isEmpty());
		Assert.assertFalse("Handler runs", getTransitions(c, "undoA").isEmpty());
	}

	@Test
	public void testCompensateBeforeInstalled() throws Exception {
		ServiceActivity scope = createCompensable("S1", "A");
		// The call is placed before the scope, so it is reached before anything is installed.
		ServiceActivity sa = createActivity("Test", createCompensate(scope), scope);

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Nothing is installed yet where the call happens: it stays, and no handler runs.
		Assert.assertEquals("Call stays", 1, getTransitions(c, "compensate S1").size());
		Assert.assertTrue("Handler does not run", getTransitions(c, "undoA").isEmpty());
		// With no later call, installation leads to the bare installed state ic of end snd A, and
		// nothing is merged into it.
		ensureTransition("Handler installed at the end", "compInstalled(S1)", CTType.MUST, CDirection.INT, "end snd A",
				"ic of end snd A", c);
	}

	@Test
	public void testCompensateAll() throws Exception {
		// S1 is installed before S2, so compensateAll must run undoB before undoA.
		ServiceActivity sa = createActivity("Test", createCompensable("S1", "A"), createCompensable("S2", "B"),
				createCompensateAll());

		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		// Both handlers run, the last installed first.
		Assert.assertTrue("Call resolved", getTransitions(c, "compensateAll").isEmpty());
		CTransition undoB = getTransitions(c, "undoB").get(0);
		CTransition undoA = getTransitions(c, "undoA").get(0);
		// Order is checked by identity: the state undoB enters is the state undoA leaves.
		Assert.assertSame("Compensated in reverse order", undoB.getTo(), undoA.getFrom());
		// A single compHandled transition names both scopes, the one installed last first.
		CTransition handled = getTransitions(c, "compHandled(S2,S1)").get(0);
		Assert.assertSame("Both handled after", undoA.getTo(), handled.getFrom());
		Assert.assertSame("Then the end", getFirstAndOnly(c.getNonErrorEndStates()), handled.getTo());
	}

	@Test
	public void testCompensateAllAfterLoop() throws Exception {
		// A loop around a decision, so each pass installs S1 or S2 and both may be installed many
		// times before compensateAll.
		ServiceActivity sa = createActivity("Test",
				createLoop(createDecision(createCompensable("S1", "A"), createCompensable("S2", "B"))),
				createCompensateAll());

		// Each scope is installed in several copies of the loop body, so each handler is spliced in
		// more than once.
		CAutomaton c = OrchestrationSemanticsFunction.transform(sa);

		Assert.assertEquals("Error End State", 0, c.getErrorEndStates().size());
		Assert.assertEquals("Non-Error End State", 1, c.getNonErrorEndStates().size());
		Assert.assertTrue("Handler of S1 runs", getTransitions(c, "undoA").size() > 1);
		Assert.assertTrue("Handler of S2 runs", getTransitions(c, "undoB").size() > 1);
		// Installed in a loop, a handler may run once for each installation: from its end back to
		// its start.
		Assert.assertFalse("Handlers may run again", getTransitions(c, "redoComp").isEmpty());
		for (CTransition redo : getTransitions(c, "redoComp")) {
			// redoComp leaves the state where a handler ended, so the label of the first
			// transition into that state names the handler that ran.
			String handler = redo.getFrom().getIncoming().get(0).getActionLabel();
			boolean back = false;
			// Looks for that handler's label among the transitions leaving the target of redoComp,
			// that is, at the handler's start.
			for (CTransition t : redo.getTo().getOutgoing()) {
				back |= t.getActionLabel().equals(handler);
			}
			Assert.assertTrue("Back to the start of " + handler, handler.startsWith("undo") && back);
		}
	}
}
