/*
 * Stand-in for the MoDisco Java model's Model (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Has no getUnresolvedItems, unlike MoDisco's Model.
 */
public interface Model extends ASTNode {
	default EList<Package> getOwnedElements() { return Features.list(this, "ownedElements"); }
	default EList<Type> getOrphanTypes() { return Features.list(this, "orphanTypes"); }
	default EList<CompilationUnit> getCompilationUnits() { return Features.list(this, "compilationUnits"); }
}
