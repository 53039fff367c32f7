package net.miowb.workbench.operations.result;

import java.util.List;

import net.miowb.workbench.operations.model.RefinementRelation;

/**
 * Stand-in for the modal I/O automata library's result of a refinement check: whether it holds,
 * and if not, the pairs of states where it fails.
 */
public class RefinementResult {

	private boolean okay;

	private List<RefinementRelation> negativeResults;

	public RefinementResult(boolean okay, List<RefinementRelation> negativeResults) {
		this.okay = okay;
		this.negativeResults = negativeResults;
	}

	public boolean isOkay() {
		return okay;
	}

	/**
	 * Empty when the refinement holds.
	 */
	public List<RefinementRelation> getNegativeResults() {
		return negativeResults;
	}
}
