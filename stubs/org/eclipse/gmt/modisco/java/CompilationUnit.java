/*
 * Stand-in for the MoDisco Java model's CompilationUnit (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Lacks MoDisco's getOriginalFilePath and getCommentList.
 */
public interface CompilationUnit extends NamedElement {
	default Package getPackage() { return (Package) Features.get(this, "package"); }
	default void setPackage(Package value) { Features.set(this, "package", value); }
	default EList<ImportDeclaration> getImports() { return Features.list(this, "imports"); }
	default EList<AbstractTypeDeclaration> getTypes() { return Features.list(this, "types"); }
}
