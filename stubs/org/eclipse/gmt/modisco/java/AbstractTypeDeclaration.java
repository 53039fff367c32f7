/*
 * Stand-in for the MoDisco Java model's AbstractTypeDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface AbstractTypeDeclaration extends BodyDeclaration, Type {
	default EList<BodyDeclaration> getBodyDeclarations() { return Features.list(this, "bodyDeclarations"); }
	default EList<TypeAccess> getSuperInterfaces() { return Features.list(this, "superInterfaces"); }
	default Package getPackage() { return Features.owner(this, Package.class); }
	default CompilationUnit getOriginalCompilationUnit() { return (CompilationUnit) Features.get(this, "originalCompilationUnit"); }
	default void setOriginalCompilationUnit(CompilationUnit value) { Features.set(this, "originalCompilationUnit", value); }
}
