/*
 * Stand-in for the MoDisco Java model's EnumDeclaration (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface EnumDeclaration extends AbstractTypeDeclaration {
	default EList<EnumConstantDeclaration> getEnumConstants() { return Features.list(this, "enumConstants"); }
}
