/*
 * Stand-in for the MoDisco Java model's ConstructorDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ConstructorDeclaration extends AbstractMethodDeclaration {
}
