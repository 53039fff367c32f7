/*
 * Stand-in for the MoDisco Java model's AbstractVariablesContainer (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface AbstractVariablesContainer extends ASTNode {
	default TypeAccess getType() { return (TypeAccess) Features.get(this, "type"); }
	default void setType(TypeAccess value) { Features.set(this, "type", value); }
	default EList<VariableDeclarationFragment> getFragments() { return Features.list(this, "fragments"); }
}
