/*
 * Stand-in for the MoDisco Java model's ImportDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ImportDeclaration extends ASTNode {
	default NamedElement getImportedElement() { return (NamedElement) Features.get(this, "importedElement"); }
	default void setImportedElement(NamedElement value) { Features.set(this, "importedElement", value); }
}
