/*
 * Stand-in for the MoDisco Java model's BooleanLiteral (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface BooleanLiteral extends Expression {
	default boolean isValue() { return Features.is(this, "value"); }
	default void setValue(boolean value) { Features.set(this, "value", value); }
}
