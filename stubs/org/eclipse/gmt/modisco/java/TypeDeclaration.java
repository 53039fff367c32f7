/*
 * Stand-in for the MoDisco Java model's TypeDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface TypeDeclaration extends AbstractTypeDeclaration {
}
