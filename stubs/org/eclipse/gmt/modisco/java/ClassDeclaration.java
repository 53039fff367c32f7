/*
 * Stand-in for the MoDisco Java model's ClassDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ClassDeclaration extends TypeDeclaration {
	default TypeAccess getSuperClass() { return (TypeAccess) Features.get(this, "superClass"); }
	default void setSuperClass(TypeAccess value) { Features.set(this, "superClass", value); }
}
