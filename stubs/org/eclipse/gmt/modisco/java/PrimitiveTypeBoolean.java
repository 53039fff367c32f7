/*
 * Stand-in for the MoDisco Java model's PrimitiveTypeBoolean (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface PrimitiveTypeBoolean extends PrimitiveType {
}
