/*
 * Stand-in for the MoDisco Java model's InfixExpression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

/**
 * Has no getExtendedOperands, unlike MoDisco's InfixExpression.
 */
public interface InfixExpression extends Expression {
	default Expression getLeftOperand() { return (Expression) Features.get(this, "leftOperand"); }
	default void setLeftOperand(Expression value) { Features.set(this, "leftOperand", value); }
	default InfixExpressionKind getOperator() { return (InfixExpressionKind) Features.get(this, "operator"); }
	default void setOperator(InfixExpressionKind value) { Features.set(this, "operator", value); }
	default Expression getRightOperand() { return (Expression) Features.get(this, "rightOperand"); }
	default void setRightOperand(Expression value) { Features.set(this, "rightOperand", value); }
}
