/*
 * Stand-in for the MoDisco Java model's Comment (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface Comment extends ASTNode {
	/**
	 * There is no getContent here, unlike MoDisco's Comment, so the content cannot be read back
	 * through this interface.
	 */
	default void setContent(String value) { Features.set(this, "content", value); }
}
