/*
 * Stand-in for the MoDisco Java model's TypeAccess (org.eclipse.gmt.modisco.java).
 */
package org.eclipse.gmt.modisco.java;

public interface TypeAccess extends Expression {
	default Type getType() { return (Type) Features.get(this, "type"); }
	default void setType(Type value) { Features.set(this, "type", value); }
}
