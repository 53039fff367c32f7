package net.miowb.operations.refinement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;
import net.miowb.workbench.operations.IMioRefinementOperation;
import net.miowb.workbench.operations.model.RefinementRelation;
import net.miowb.workbench.operations.model.SingleActionPath;
import net.miowb.workbench.operations.model.StatePair;
import net.miowb.workbench.operations.result.RefinementResult;

/**
 * Stand-in for the modal I/O automata library's modal refinement: the greatest relation R
 * between protocol and implementation states such that for each (s, t) in R every must
 * transition of s is matched by a must step of t, and every may transition of t by a may step
 * of s, into a pair of R again. A must transition is also a may transition; actions match by
 * kind and label. The implementation refines the protocol if R holds the two start states.
 * Subclasses say which actions are observed and whether internal steps may surround them.
 */
abstract class AbstractMioRefinement implements IMioRefinementOperation {

	/**
	 * The key under which a step on this action is matched (kind and label), or null if the step
	 * is internal.
	 */
	protected abstract String observe(Action action, ModalIOAutomaton protocol);

	/**
	 * Whether internal steps may precede and follow an observed one (and stand for an internal
	 * one).
	 */
	protected abstract boolean isWeak();

	protected static String kindAndLabel(Action action) {
		String kind = action instanceof InputAction ? "?" : action instanceof InternalAction ? ";" : "!";
		return kind + action.getLabel();
	}

	public RefinementResult checkRefinement(ModalIOAutomaton protocol, ModalIOAutomaton implementation) {
		Side prot = new Side(protocol, protocol, true);
		Side impl = new Side(implementation, protocol, false);
		List<State> ps = protocol.getStates();
		List<State> is = implementation.getStates();

		// removed[i][j]: 0 while the pair is in the relation, else the round that took it out.
		// Each round tests all pairs against the relation left by the round before.
		int[][] removed = new int[ps.size()][is.size()];
		boolean changed = true;
		for (int round = 1; changed; round++) {
			changed = false;
			List<int[]> failing = new ArrayList<int[]>();
			for (int i = 0; i < ps.size(); i++) {
				for (int j = 0; j < is.size(); j++) {
					if (removed[i][j] == 0 && unmatched(prot, impl, i, j, removed, round) != null)
						failing.add(new int[] { i, j });
				}
			}
			for (int[] pair : failing) {
				removed[pair[0]][pair[1]] = round;
				changed = true;
			}
		}

		int i = ps.indexOf(protocol.getStart());
		int j = is.indexOf(implementation.getStart());
		if (removed[i][j] == 0)
			return new RefinementResult(true, Collections.<RefinementRelation> emptyList());

		// Follow the failure down to a pair where a required step has no match at all.
		while (true) {
			Failure failure = unmatched(prot, impl, i, j, removed, removed[i][j]);
			if (failure.earliest == null) {
				RefinementRelation relation = new RefinementRelation(new StatePair(ps.get(i), is.get(j)),
						Collections.singletonList(new SingleActionPath(failure.required)));
				return new RefinementResult(false, Collections.singletonList(relation));
			}
			i = failure.earliest[0];
			j = failure.earliest[1];
		}
	}

	/**
	 * A transition required at (i, j) that has no match into a pair still present before the
	 * given round, or null if there is none.
	 */
	private Failure unmatched(Side prot, Side impl, int i, int j, int[][] removed, int round) {
		for (Transition required : prot.required(i)) {
			Failure failure = new Failure(required);
			int to = prot.states.indexOf(required.getTo());
			for (int t : impl.steps(j, observe(required.getAction(), prot.protocol)))
				failure.match(to, t, removed, round);
			if (!failure.found)
				return failure;
		}
		for (Transition required : impl.required(j)) {
			Failure failure = new Failure(required);
			int to = impl.states.indexOf(required.getTo());
			for (int s : prot.steps(i, observe(required.getAction(), prot.protocol)))
				failure.match(s, to, removed, round);
			if (!failure.found)
				return failure;
		}
		return null;
	}

	/**
	 * A required transition with whether a match into a present pair was found, and else the
	 * matched pair that was removed first (null if the transition has no match at all).
	 */
	private static class Failure {

		final Transition required;

		boolean found;

		int[] earliest;

		Failure(Transition required) {
			this.required = required;
		}

		void match(int s, int t, int[][] removed, int round) {
			found |= removed[s][t] == 0 || removed[s][t] >= round;
			if (earliest == null || removed[s][t] < removed[earliest[0]][earliest[1]])
				earliest = new int[] { s, t };
		}
	}

	/**
	 * One automaton of the check: the protocol requires its must transitions and matches with may
	 * steps, the implementation the other way round.
	 */
	private class Side {

		final ModalIOAutomaton protocol;

		final List<State> states;

		final List<Transition> requiredTransitions = new ArrayList<Transition>();

		final List<Transition> matchingTransitions = new ArrayList<Transition>();

		final Map<String, Set<Integer>> steps = new HashMap<String, Set<Integer>>();

		Side(ModalIOAutomaton automaton, ModalIOAutomaton protocol, boolean isProtocol) {
			this.protocol = protocol;
			this.states = automaton.getStates();
			List<Transition> may = new ArrayList<Transition>(automaton.getMustTransitions());
			may.addAll(automaton.getMayTransitions());
			requiredTransitions.addAll(isProtocol ? automaton.getMustTransitions() : may);
			matchingTransitions.addAll(isProtocol ? may : automaton.getMustTransitions());
		}

		List<Transition> required(int state) {
			List<Transition> result = new ArrayList<Transition>();
			for (Transition transition : requiredTransitions) {
				if (transition.getFrom() == states.get(state))
					result.add(transition);
			}
			return result;
		}

		/**
		 * The states reached from the given one by a matching step on the key (null: internal).
		 */
		Set<Integer> steps(int state, String key) {
			Set<Integer> result = steps.get(state + " " + key);
			if (result != null)
				return result;
			result = new LinkedHashSet<Integer>();
			Set<Integer> before = isWeak() ? closure(Collections.singleton(state)) : Collections.singleton(state);
			if (key == null && isWeak()) {
				result.addAll(before);
			} else {
				Set<Integer> after = new LinkedHashSet<Integer>();
				for (Transition transition : matchingTransitions) {
					if (before.contains(states.indexOf(transition.getFrom()))
							&& key != null && key.equals(observe(transition.getAction(), protocol)))
						after.add(states.indexOf(transition.getTo()));
				}
				result.addAll(isWeak() ? closure(after) : after);
			}
			steps.put(state + " " + key, result);
			return result;
		}

		/**
		 * The given states and all reached from them by internal matching steps.
		 */
		private Set<Integer> closure(Set<Integer> start) {
			Set<Integer> result = new LinkedHashSet<Integer>(start);
			List<Integer> todo = new ArrayList<Integer>(start);
			while (!todo.isEmpty()) {
				State from = states.get(todo.remove(todo.size() - 1));
				for (Transition transition : matchingTransitions) {
					if (transition.getFrom() == from && observe(transition.getAction(), protocol) == null
							&& result.add(states.indexOf(transition.getTo())))
						todo.add(states.indexOf(transition.getTo()));
				}
			}
			return result;
		}
	}
}
