/*
 * Stand-in for the MoDisco Java model's NamedElement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface NamedElement extends ASTNode {
	default String getName() { return (String) Features.get(this, "name"); }
	default void setName(String value) { Features.set(this, "name", value); }
}
