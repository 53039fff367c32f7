/*
 * Stand-in for the MoDisco Java model's ThisExpression (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ThisExpression extends Expression {
}
