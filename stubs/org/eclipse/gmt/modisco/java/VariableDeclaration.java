/*
 * Stand-in for the MoDisco Java model's VariableDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface VariableDeclaration extends NamedElement {
	default Expression getInitializer() { return (Expression) Features.get(this, "initializer"); }
	default void setInitializer(Expression value) { Features.set(this, "initializer", value); }
}
