package net.miowb.workbench.operations.model;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import net.miowb.model.mio.Transition;

/**
 * Stand-in for the modal I/O automata library's record of a failed refinement: the pair of
 * states where one side requires a step that the other does not provide, and those steps.
 */
public class RefinementRelation {

	private StatePair pairWithoutProvided;

	private List<SingleActionPath> requiredWithoutProvided;

	public RefinementRelation(StatePair pairWithoutProvided, List<SingleActionPath> requiredWithoutProvided) {
		this.pairWithoutProvided = pairWithoutProvided;
		this.requiredWithoutProvided = requiredWithoutProvided;
	}

	public StatePair getPairWithoutProvided() {
		return pairWithoutProvided;
	}

	/**
	 * A protocol's must transition or an implementation's may transition from the pair's states.
	 */
	public List<SingleActionPath> getRequiredWithoutProvided() {
		return requiredWithoutProvided;
	}

	/**
	 * The transitions of all paths that are not provided.
	 */
	public Set<Transition> getFlattenedTransitions() {
		Set<Transition> transitions = new LinkedHashSet<Transition>();
		for (SingleActionPath path : requiredWithoutProvided)
			transitions.add(path.getRelevantTransition());
		return transitions;
	}
}
