/*
 * Stand-in for the MoDisco Java model's Expression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface Expression extends ASTNode {
}
