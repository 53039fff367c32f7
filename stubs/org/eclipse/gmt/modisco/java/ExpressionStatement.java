/*
 * Stand-in for the MoDisco Java model's ExpressionStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ExpressionStatement extends Statement {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
}
