/*
 * Stand-in for the MoDisco Java model's IfStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface IfStatement extends Statement {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
	default Statement getThenStatement() { return (Statement) Features.get(this, "thenStatement"); }
	default void setThenStatement(Statement value) { Features.set(this, "thenStatement", value); }
	default Statement getElseStatement() { return (Statement) Features.get(this, "elseStatement"); }
	default void setElseStatement(Statement value) { Features.set(this, "elseStatement", value); }
}
