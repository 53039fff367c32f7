/*
 * Stand-in for the MoDisco Java model's SwitchStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface SwitchStatement extends Statement {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
	default EList<Statement> getStatements() { return Features.list(this, "statements"); }
}
