/*
 * Stand-in for the MoDisco Java model's PrefixExpression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface PrefixExpression extends Expression {
	default PrefixExpressionKind getOperator() { return (PrefixExpressionKind) Features.get(this, "operator"); }
	default void setOperator(PrefixExpressionKind value) { Features.set(this, "operator", value); }
	default Expression getOperand() { return (Expression) Features.get(this, "operand"); }
	default void setOperand(Expression value) { Features.set(this, "operand", value); }
}
