/*
 * Stand-in for the MoDisco Java model's CatchClause (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface CatchClause extends ASTNode {
	default SingleVariableDeclaration getException() { return (SingleVariableDeclaration) Features.get(this, "exception"); }
	default void setException(SingleVariableDeclaration value) { Features.set(this, "exception", value); }
	default Block getBody() { return (Block) Features.get(this, "body"); }
	default void setBody(Block value) { Features.set(this, "body", value); }
}
