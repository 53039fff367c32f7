/*
 * Stand-in for the MoDisco Java model's Assignment (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface Assignment extends Expression {
	default Expression getLeftHandSide() { return (Expression) Features.get(this, "leftHandSide"); }
	default void setLeftHandSide(Expression value) { Features.set(this, "leftHandSide", value); }
	default AssignmentKind getOperator() { return (AssignmentKind) Features.get(this, "operator"); }
	default void setOperator(AssignmentKind value) { Features.set(this, "operator", value); }
	default Expression getRightHandSide() { return (Expression) Features.get(this, "rightHandSide"); }
	default void setRightHandSide(Expression value) { Features.set(this, "rightHandSide", value); }
}
