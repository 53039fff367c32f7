/*
 * Stand-in for the MoDisco Java model's MethodInvocation (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Has no getTypeArguments, unlike MoDisco's MethodInvocation.
 */
public interface MethodInvocation extends Expression {
	default Expression getExpression() { return (Expression) Features.get(this, "expression"); }
	default void setExpression(Expression value) { Features.set(this, "expression", value); }
	default AbstractMethodDeclaration getMethod() { return (AbstractMethodDeclaration) Features.get(this, "method"); }
	default void setMethod(AbstractMethodDeclaration value) { Features.set(this, "method", value); }
	default EList<Expression> getArguments() { return Features.list(this, "arguments"); }
}
