/*
 * Stand-in for the MoDisco Java model's PrimitiveTypeChar (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface PrimitiveTypeChar extends PrimitiveType {
}
