/*
 * Stand-in for the MoDisco Java model's InstanceofExpression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface InstanceofExpression extends Expression {
	default Expression getLeftOperand() { return (Expression) Features.get(this, "leftOperand"); }
	default void setLeftOperand(Expression value) { Features.set(this, "leftOperand", value); }
	default TypeAccess getRightOperand() { return (TypeAccess) Features.get(this, "rightOperand"); }
	default void setRightOperand(TypeAccess value) { Features.set(this, "rightOperand", value); }
}
