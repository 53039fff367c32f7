/*
 * Stand-in for the MoDisco Java model's enumeration PrefixExpressionKind (org.eclipse.gmt.modisco.java); the
 * literal is the Java text.
 */
package org.eclipse.gmt.modisco.java;

/**
 * Only NOT is defined here, whereas MoDisco's PrefixExpressionKind also has ++, --, + and - and ~.
 */
public enum PrefixExpressionKind {
	NOT("!");

	private final String fLiteral;

	private PrefixExpressionKind(String literal) {
		fLiteral = literal;
	}

	public String getLiteral() {
		return fLiteral;
	}
}
