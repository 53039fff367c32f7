package net.miowb.operations.refinement;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.ModalIOAutomaton;

/**
 * Stand-in for the modal I/O automata library's strict-observational modal refinement: only
 * steps on the protocol's input and output actions are observed, in both automata, without
 * hiding the others first; all other steps count as internal ones, as in weak refinement.
 */
public class MioStrictObservationalRefinement extends AbstractMioRefinement {

	protected String observe(Action action, ModalIOAutomaton protocol) {
		String key = kindAndLabel(action);
		for (Action observed : protocol.getInputs()) {
			if (kindAndLabel(observed).equals(key))
				return key;
		}
		for (Action observed : protocol.getOutputs()) {
			if (kindAndLabel(observed).equals(key))
				return key;
		}
		return null;
	}

	protected boolean isWeak() {
		return true;
	}
}
