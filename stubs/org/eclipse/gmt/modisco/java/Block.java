/*
 * Stand-in for the MoDisco Java model's Block (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface Block extends Statement {
	default EList<Statement> getStatements() { return Features.list(this, "statements"); }
}
