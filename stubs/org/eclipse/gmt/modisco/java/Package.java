/*
 * Stand-in for the MoDisco Java model's Package (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

/**
 * Offers no setPackage, unlike MoDisco's Package.
 */
public interface Package extends NamedElement {
	default EList<AbstractTypeDeclaration> getOwnedElements() { return Features.list(this, "ownedElements"); }
	default EList<Package> getOwnedPackages() { return Features.list(this, "ownedPackages"); }
	default Package getPackage() { return Features.owner(this, Package.class); }
}
