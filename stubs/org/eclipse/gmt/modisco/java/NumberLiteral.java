/*
 * Stand-in for the MoDisco Java model's NumberLiteral (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface NumberLiteral extends Expression {
	default String getTokenValue() { return (String) Features.get(this, "tokenValue"); }
	default void setTokenValue(String value) { Features.set(this, "tokenValue", value); }
}
