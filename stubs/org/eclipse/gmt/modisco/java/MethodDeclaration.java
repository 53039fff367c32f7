/*
 * Stand-in for the MoDisco Java model's MethodDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface MethodDeclaration extends AbstractMethodDeclaration {
	default TypeAccess getReturnType() { return (TypeAccess) Features.get(this, "returnType"); }
	default void setReturnType(TypeAccess value) { Features.set(this, "returnType", value); }
}
