/*
 * Stand-in for the MoDisco Java model's enumeration VisibilityKind (org.eclipse.gmt.modisco.java); the
 * literal is the Java text.
 */
package org.eclipse.gmt.modisco.java;

/**
 * MoDisco's VisibilityKind also has NONE, which this stub lacks.
 */
public enum VisibilityKind {
	PUBLIC("public"), PRIVATE("private"), PROTECTED("protected");

	private final String fLiteral;

	private VisibilityKind(String literal) {
		fLiteral = literal;
	}

	public String getLiteral() {
		return fLiteral;
	}
}
