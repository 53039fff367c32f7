/*
 * Stand-in for the MoDisco Java model's SingleVariableAccess (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface SingleVariableAccess extends Expression {
	default Expression getQualifier() { return (Expression) Features.get(this, "qualifier"); }
	default void setQualifier(Expression value) { Features.set(this, "qualifier", value); }
	default VariableDeclaration getVariable() { return (VariableDeclaration) Features.get(this, "variable"); }
	default void setVariable(VariableDeclaration value) { Features.set(this, "variable", value); }
}
