/*
 * Stand-in for the MoDisco Java model's FieldDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface FieldDeclaration extends BodyDeclaration, AbstractVariablesContainer {
}
