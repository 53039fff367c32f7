/*
 * Abstract checked exception that the other two exceptions here extend, passing message and
 * optional cause straight to Exception.
 */
package eu.allavio.smm.exception;

public abstract class TransformerException extends Exception {

	private static final long serialVersionUID = 7565505858411053436L;

	public TransformerException(String message, Throwable cause) {
		super(message, cause);
	}

	public TransformerException(String message) {
		super(message);
	}

}
