package net.miowb.workbench.operations;

import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.workbench.operations.result.RefinementResult;

/**
 * Stand-in for the modal I/O automata library's refinement operation: checks that an
 * implementation refines a protocol.
 */
public interface IMioRefinementOperation {

	/**
	 * Leaves both automata unchanged.
	 */
	RefinementResult checkRefinement(ModalIOAutomaton protocol, ModalIOAutomaton implementation);
}
