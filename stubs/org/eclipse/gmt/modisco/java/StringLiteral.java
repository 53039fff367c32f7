/*
 * Stand-in for the MoDisco Java model's StringLiteral (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface StringLiteral extends Expression {
	default String getEscapedValue() { return (String) Features.get(this, "escapedValue"); }
	default void setEscapedValue(String value) { Features.set(this, "escapedValue", value); }
}
