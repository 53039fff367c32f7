package net.miowb.operations.refinement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.Map;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.MayTransition;
import net.miowb.model.mio.MioFactory;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.MustTransition;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;
import net.miowb.workbench.helpers.AutomatonUtils;
import net.miowb.workbench.operations.IMioRefinementOperation;
import net.miowb.workbench.operations.model.RefinementRelation;
import net.miowb.workbench.operations.result.RefinementResult;

import org.junit.Test;

/**
 * The three refinement theories the verification server offers, on small automata.
 */
public class RefinementTest {

	private static final IMioRefinementOperation[] THEORIES = { new MioStrongRefinement(), new MioWeakRefinement(),
			new MioStrictObservationalRefinement() };

	/**
	 * Builds an automaton from transitions "from action to [may]", the action written ?in, !out or
	 * ;internal; the first state is the start. Each transition gets its own action.
	 */
	private static ModalIOAutomaton mio(String... transitions) {
		MioFactory f = MioFactory.eINSTANCE;
		ModalIOAutomaton mio = f.createModalIOAutomaton();
		Map<String, State> states = new LinkedHashMap<String, State>();
		for (String line : transitions) {
			String[] parts = line.split(" ");
			for (String name : new String[] { parts[0], parts[2] }) {
				if (!states.containsKey(name)) {
					State state = f.createState();
					state.setLabel(name);
					mio.getStates().add(state);
					states.put(name, state);
				}
			}
			Action action;
			if (parts[1].startsWith("?"))
				mio.getInputs().add((InputAction) (action = f.createInputAction()));
			else if (parts[1].startsWith("!"))
				mio.getOutputs().add((OutputAction) (action = f.createOutputAction()));
			else
				mio.getInternals().add((InternalAction) (action = f.createInternalAction()));
			action.setLabel(parts[1].substring(1));
			Transition t;
			if (parts.length > 3)
				mio.getMayTransitions().add((MayTransition) (t = f.createMayTransition()));
			else
				mio.getMustTransitions().add((MustTransition) (t = f.createMustTransition()));
			t.setFrom(states.get(parts[0]));
			t.setTo(states.get(parts[2]));
			t.setAction(action);
		}
		mio.setStart(states.values().iterator().next());
		return mio;
	}

	/**
	 * Asserts the check fails at the protocol and implementation states on the action.
	 */
	private static void assertFails(RefinementResult result, String protocolState, String implState, String action) {
		assertFalse(result.isOkay());
		RefinementRelation relation = result.getNegativeResults().get(0);
		assertEquals(protocolState, relation.getPairWithoutProvided().getS1().getLabel());
		assertEquals(implState, relation.getPairWithoutProvided().getS2().getLabel());
		assertEquals(action, relation.getRequiredWithoutProvided().get(0).getRelevantTransition().getAction().getLabel());
	}

	@Test
	public void mustTransitionsRefineMayTransitions() {
		for (IMioRefinementOperation theory : THEORIES) {
			RefinementResult result = theory.checkRefinement(mio("0 ?book 1", "1 !ok 2 may", "2 ?pay 0"),
					mio("a ?book b", "b !ok c", "c ?pay a"));
			assertTrue(theory.toString(), result.isOkay());
			assertTrue(result.getNegativeResults().isEmpty());
		}
	}

	@Test
	public void missingMustTransitionIsReportedWhereItIsMissing() {
		for (IMioRefinementOperation theory : THEORIES)
			assertFails(theory.checkRefinement(mio("0 ?book 1", "1 !ok 2"), mio("a ?book b", "b !ok c may")), "1", "b", "ok");
	}

	@Test
	public void mayTransitionTheProtocolDoesNotAllowIsReported() {
		for (IMioRefinementOperation theory : THEORIES)
			assertFails(theory.checkRefinement(mio("0 ?book 1", "1 !ok 2 may"), mio("a ?book b", "b !ok c", "c !ok d may")),
					"2", "c", "ok");
	}

	@Test
	public void weakAcceptsInternalStepsThatStrongRejects() {
		ModalIOAutomaton protocol = mio("0 ?book 1", "1 !ok 2");
		ModalIOAutomaton impl = mio("a ;log b", "b ?book c", "c ;store d", "d !ok e");
		assertFails(new MioStrongRefinement().checkRefinement(protocol, impl), "0", "a", "book");
		assertTrue(new MioWeakRefinement().checkRefinement(protocol, impl).isOkay());
		assertTrue(new MioStrictObservationalRefinement().checkRefinement(protocol, impl).isOkay());
		// a must step of the protocol is not matched by an optional one after internal steps
		assertFails(new MioWeakRefinement().checkRefinement(protocol, mio("a ;log b may", "b ?book c", "c !ok d")), "0",
				"a", "book");
	}

	@Test
	public void strictObservationalObservesOnlyTheProtocolsActions() {
		ModalIOAutomaton protocol = mio("0 ?book 1", "1 !ok 2");
		ModalIOAutomaton impl = mio("a ?book b", "b !audit c", "c !ok d");
		assertTrue(new MioStrictObservationalRefinement().checkRefinement(protocol, impl).isOkay());
		assertFails(new MioWeakRefinement().checkRefinement(protocol, impl), "1", "b", "ok");
		AutomatonUtils.hideEquals(impl, protocol);
		assertTrue(new MioWeakRefinement().checkRefinement(protocol, impl).isOkay());
		assertFails(new MioStrongRefinement().checkRefinement(protocol, impl), "1", "b", "ok");
	}
}
