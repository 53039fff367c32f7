/*
 * Member-less PrimitiveType subtype, given its own classifier ID BOOLEAN_TYPE = 3 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface BooleanType extends PrimitiveType {
} // BooleanType
