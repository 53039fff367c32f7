/*
 * Stand-in for the MoDisco Java model's AnonymousClassDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface AnonymousClassDeclaration extends ASTNode {
	default EList<BodyDeclaration> getBodyDeclarations() { return Features.list(this, "bodyDeclarations"); }
}
