/*
 * Stand-in for the MoDisco Java model's enumeration InfixExpressionKind (org.eclipse.gmt.modisco.java); the
 * literal is the Java text.
 */
package org.eclipse.gmt.modisco.java;

/**
 * Only these eight operators exist here, while MoDisco's enumeration also has -, *, /, %, ||,
 * shifts and the bitwise operators.
 */
public enum InfixExpressionKind {
	PLUS("+"), LESS("<"), GREATER(">"), LESS_EQUALS("<="), GREATER_EQUALS(">="), EQUALS("=="), NOT_EQUALS("!="), CONDITIONAL_AND("&&");

	private final String fLiteral;

	private InfixExpressionKind(String literal) {
		fLiteral = literal;
	}

	public String getLiteral() {
		return fLiteral;
	}
}
