package net.miowb.operations.refinement;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.ModalIOAutomaton;

/**
 * Stand-in for the modal I/O automata library's weak modal refinement: input and output steps
 * are observed; internal steps may precede and follow them, and an internal step is matched by
 * any number of internal steps.
 */
public class MioWeakRefinement extends AbstractMioRefinement {

	protected String observe(Action action, ModalIOAutomaton protocol) {
		return action instanceof InternalAction ? null : kindAndLabel(action);
	}

	protected boolean isWeak() {
		return true;
	}
}
