/*
 * Stand-in for the MoDisco Java model's BreakStatement (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

/**
 * There is no label accessor here, unlike MoDisco's BreakStatement.
 */
public interface BreakStatement extends Statement {
}
