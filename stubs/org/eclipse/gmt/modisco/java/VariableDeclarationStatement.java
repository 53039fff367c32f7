/*
 * Stand-in for the MoDisco Java model's VariableDeclarationStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface VariableDeclarationStatement extends Statement, AbstractVariablesContainer {
}
