/*
 * Handler for one exception type, with the caught exception held as a variable reference the
 * handler owns; both are settable and may be null.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.VariableReference;

import eu.allavio.smm.statik.ExceptionType;

/**
 * A representation of the model object '<em><b>Exception Handler</b></em>'.
 */
public interface ExceptionHandler extends Handler {
	ExceptionType getExceptionType();

	void setExceptionType(ExceptionType value);

	VariableReference getCaughtException();

	void setCaughtException(VariableReference value);

} // ExceptionHandler
