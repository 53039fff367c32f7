/*
 * Stand-in for the MoDisco Java model's VariableDeclarationFragment (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface VariableDeclarationFragment extends VariableDeclaration {
}
