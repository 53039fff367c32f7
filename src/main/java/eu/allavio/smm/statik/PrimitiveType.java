/*
 * Member-less SMMType subtype that StringType, BooleanType, IntegerType, RealType and DateType
 * extend; classifier ID 1.
 */
package eu.allavio.smm.statik;

public interface PrimitiveType extends SMMType {
} // PrimitiveType
