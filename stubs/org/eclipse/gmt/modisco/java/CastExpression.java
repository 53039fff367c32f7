/*
 * Stand-in for the MoDisco Java model's CastExpression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface CastExpression extends Expression {
	default TypeAccess getType() { return (TypeAccess) Features.get(this, "type"); }
	default void setType(TypeAccess value) { Features.set(this, "type", value); }
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
}
