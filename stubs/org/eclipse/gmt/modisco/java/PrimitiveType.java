/*
 * Stand-in for the MoDisco Java model's PrimitiveType (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface PrimitiveType extends Type {
}
