package net.miowb.workbench.operations.model;

import net.miowb.model.mio.Transition;

/**
 * Stand-in for the modal I/O automata library's path on one action; here only the transition
 * on that action.
 */
public class SingleActionPath {

	private Transition relevantTransition;

	public SingleActionPath(Transition relevantTransition) {
		this.relevantTransition = relevantTransition;
	}

	public Transition getRelevantTransition() {
		return relevantTransition;
	}

	public String toString() {
		return relevantTransition.getFrom().getLabel() + " -" + relevantTransition.getAction().getLabel()
				+ "-> " + relevantTransition.getTo().getLabel();
	}
}
