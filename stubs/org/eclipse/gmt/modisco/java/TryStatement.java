/*
 * Stand-in for the MoDisco Java model's TryStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Has no getFinally or setFinally, unlike MoDisco.
 */
public interface TryStatement extends Statement {
	default Block getBody() { return (Block) Features.get(this, "body"); }
	default void setBody(Block value) { Features.set(this, "body", value); }
	default EList<CatchClause> getCatchClauses() { return Features.list(this, "catchClauses"); }
}
