/*
 * Checked TransformerException subtype built from a message, optionally with a cause; both
 * cause-taking constructors forward it unchanged to the base.
 */
package eu.allavio.smm.exception;

import java.io.IOException;

public class TransformationException extends TransformerException {

	private static final long serialVersionUID = 5159455308374345732L;

	public TransformationException(String message, IOException cause) {
		super(message, cause);
	}

	public TransformationException(String message, Exception cause) {
		super(message, cause);
	}

	public TransformationException(String message) {
		super(message);
	}

}
