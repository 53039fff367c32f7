/*
 * Stand-in for the MoDisco Java model's NullLiteral (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface NullLiteral extends Expression {
}
