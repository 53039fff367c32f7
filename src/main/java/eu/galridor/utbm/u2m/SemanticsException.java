/*
 * Checked exception with an optional message and cause, declared by CAutomaton.mergeEnds.
 */
package eu.galridor.utbm.u2m;

public class SemanticsException extends Exception {

	private static final long serialVersionUID = 2149422265739231354L;

	public SemanticsException(String msg) {
		super(msg);
	}

	public SemanticsException() {
		super();
	}

	public SemanticsException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
