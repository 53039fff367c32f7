/*
 * Stand-in for the MoDisco Java model's DoStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface DoStatement extends Statement {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
	default Statement getBody() { return (Statement) Features.get(this, "body"); }
	default void setBody(Statement value) { Features.set(this, "body", value); }
}
