/*
 * Stand-in for the MoDisco Java model's ArrayType (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface ArrayType extends Type {
	default TypeAccess getElementType() { return (TypeAccess) Features.get(this, "elementType"); }
	default void setElementType(TypeAccess value) { Features.set(this, "elementType", value); }
	default int getDimensions() { Object value = Features.get(this, "dimensions"); return value == null ? 0 : (Integer) value; }
	default void setDimensions(int value) { Features.set(this, "dimensions", value); }
}
