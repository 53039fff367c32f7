/*
 * Stand-in for the MoDisco Java model's Statement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface Statement extends ASTNode {
}
