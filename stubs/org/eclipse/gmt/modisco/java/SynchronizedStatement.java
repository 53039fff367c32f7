/*
 * Stand-in for the MoDisco Java model's SynchronizedStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface SynchronizedStatement extends Statement {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
	default Block getBody() { return (Block) Features.get(this, "body"); }
	default void setBody(Block value) { Features.set(this, "body", value); }
}
