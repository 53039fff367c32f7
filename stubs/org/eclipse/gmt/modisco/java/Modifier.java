/*
 * Stand-in for the MoDisco Java model's Modifier (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

/**
 * Only visibility, static and synchronized are here, while MoDisco's Modifier also has transient,
 * volatile and native flags and an inheritance kind.
 */
public interface Modifier extends ASTNode {
	default VisibilityKind getVisibility() { return (VisibilityKind) Features.get(this, "visibility"); }
	default void setVisibility(VisibilityKind value) { Features.set(this, "visibility", value); }
	default boolean isStatic() { return Features.is(this, "static"); }
	default void setStatic(boolean value) { Features.set(this, "static", value); }
	default boolean isSynchronized() { return Features.is(this, "synchronized"); }
	default void setSynchronized(boolean value) { Features.set(this, "synchronized", value); }
}
