/*
 * Stand-in for the MoDisco Java model's EnumConstantDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

/**
 * There are no arguments or anonymous class body accessors here, unlike MoDisco's
 * EnumConstantDeclaration.
 */
public interface EnumConstantDeclaration extends BodyDeclaration, VariableDeclaration {
}
