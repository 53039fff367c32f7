/*
 * Stand-in for the MoDisco Java model's BodyDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface BodyDeclaration extends NamedElement {
	default Modifier getModifier() { return (Modifier) Features.get(this, "modifier"); }
	default void setModifier(Modifier value) { Features.set(this, "modifier", value); }
}
