/*
 * Stand-in for the MoDisco Java model's InterfaceDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface InterfaceDeclaration extends TypeDeclaration {
}
