/*
 * Stand-in for the MoDisco Java model's ASTNode (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.ecore.EObject;

public interface ASTNode extends EObject {
}
