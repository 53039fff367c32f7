/*
 * Simple element carrying one exception type reference, read and replaced through its accessors.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.statik.ExceptionType;

/**
 * A representation of the model object '<em><b>Throw</b></em>'.
 */
public interface Throw extends SimpleElement {
	ExceptionType getExceptionType();

	void setExceptionType(ExceptionType value);

} // Throw
