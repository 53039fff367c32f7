/*
 * Stand-in for the MoDisco Java model's ClassInstanceCreation (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Has no getExpression or getTypeArguments, unlike MoDisco's ClassInstanceCreation.
 */
public interface ClassInstanceCreation extends Expression {
	default TypeAccess getType() { return (TypeAccess) Features.get(this, "type"); }
	default void setType(TypeAccess value) { Features.set(this, "type", value); }
	default EList<Expression> getArguments() { return Features.list(this, "arguments"); }
	default AnonymousClassDeclaration getAnonymousClassDeclaration() { return (AnonymousClassDeclaration) Features.get(this, "anonymousClassDeclaration"); }
	default void setAnonymousClassDeclaration(AnonymousClassDeclaration value) { Features.set(this, "anonymousClassDeclaration", value); }
}
