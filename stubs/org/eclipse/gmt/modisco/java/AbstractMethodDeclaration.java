/*
 * Stand-in for the MoDisco Java model's AbstractMethodDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface AbstractMethodDeclaration extends BodyDeclaration {
	default Block getBody() { return (Block) Features.get(this, "body"); }
	default void setBody(Block value) { Features.set(this, "body", value); }
	default EList<SingleVariableDeclaration> getParameters() { return Features.list(this, "parameters"); }
	default EList<TypeAccess> getThrownExceptions() { return Features.list(this, "thrownExceptions"); }
}
