/*
 * Stand-in for the MoDisco Java model's SingleVariableDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface SingleVariableDeclaration extends VariableDeclaration {
	default TypeAccess getType() { return (TypeAccess) Features.get(this, "type"); }
	default void setType(TypeAccess value) { Features.set(this, "type", value); }
}
