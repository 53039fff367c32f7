package net.miowb.workbench.helpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.MioFactory;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.Transition;

/**
 * Stand-in for the modal I/O automata library's automaton helpers.
 */
public class AutomatonUtils {

	/**
	 * Hides in the first automaton every input and output action that the second has not with the
	 * same kind and label: each becomes an internal action of the same label, so that both show
	 * equal actions. The second automaton is left unchanged.
	 */
	public static void hideEquals(ModalIOAutomaton automaton, ModalIOAutomaton other) {
		List<Action> hidden = new ArrayList<Action>();
		for (Action action : automaton.getInputs()) {
			if (!hasLabel(other.getInputs(), action.getLabel()))
				hidden.add(action);
		}
		for (Action action : automaton.getOutputs()) {
			if (!hasLabel(other.getOutputs(), action.getLabel()))
				hidden.add(action);
		}

		List<Transition> transitions = new ArrayList<Transition>(automaton.getMustTransitions());
		transitions.addAll(automaton.getMayTransitions());
		for (Action action : hidden) {
			InternalAction internal = MioFactory.eINSTANCE.createInternalAction();
			internal.setLabel(action.getLabel());
			automaton.getInternals().add(internal);
			for (Transition transition : transitions) {
				if (transition.getAction() == action)
					transition.setAction(internal);
			}
			automaton.getInputs().remove(action);
			automaton.getOutputs().remove(action);
		}
	}

	private static boolean hasLabel(List<? extends Action> actions, String label) {
		for (Action candidate : actions) {
			if (Objects.equals(candidate.getLabel(), label))
				return true;
		}
		return false;
	}
}
