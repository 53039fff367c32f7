package net.miowb.operations.refinement;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.ModalIOAutomaton;

/**
 * Stand-in for the modal I/O automata library's strong modal refinement: every step is observed,
 * internal ones too, and matched by one step on the same action.
 */
public class MioStrongRefinement extends AbstractMioRefinement {

	protected String observe(Action action, ModalIOAutomaton protocol) {
		return kindAndLabel(action);
	}

	protected boolean isWeak() {
		return false;
	}
}
