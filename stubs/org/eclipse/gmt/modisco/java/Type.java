/*
 * Stand-in for the MoDisco Java model's Type (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface Type extends NamedElement {
}
