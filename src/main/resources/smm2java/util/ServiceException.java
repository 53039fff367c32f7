/*
 * A checked exception that adds no state to Exception.
 */
package util;

/**
 * Thrown to a partner whose call a behaviour could not serve.
 */
public class ServiceException extends Exception {

	private static final long serialVersionUID = 1L;
}
