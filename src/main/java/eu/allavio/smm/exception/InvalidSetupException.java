/*
 * Checked TransformerException subtype built from a message alone, with no cause attached.
 */
package eu.allavio.smm.exception;

public class InvalidSetupException extends TransformerException {
	private static final long serialVersionUID = 8307448723707114394L;

	public InvalidSetupException(String message) {
		super(message);
	}

}
