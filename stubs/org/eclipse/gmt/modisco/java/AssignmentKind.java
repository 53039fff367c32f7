/*
 * Stand-in for the MoDisco Java model's enumeration AssignmentKind (org.eclipse.gmt.modisco.java); the
 * literal is the Java text.
 */
package org.eclipse.gmt.modisco.java;

/**
 * Only = and += exist here, while MoDisco's enumeration also has -=, *=, /= and the other compound
 * assignment operators.
 */
public enum AssignmentKind {
	ASSIGN("="), PLUS_ASSIGN("+=");

	private final String fLiteral;

	private AssignmentKind(String literal) {
		fLiteral = literal;
	}

	public String getLiteral() {
		return fLiteral;
	}
}
