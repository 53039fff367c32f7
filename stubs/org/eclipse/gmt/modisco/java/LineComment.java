/*
 * Stand-in for the MoDisco Java model's LineComment (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface LineComment extends Comment {
}
