/*
 * Stand-in for the MoDisco Java model's ParameterizedType (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;

public interface ParameterizedType extends Type {
	default TypeAccess getType() { return (TypeAccess) Features.get(this, "type"); }
	default void setType(TypeAccess value) { Features.set(this, "type", value); }
	default EList<TypeAccess> getTypeArguments() { return Features.list(this, "typeArguments"); }
}
