/*
 * Member-less SMMType subtype, given its own classifier ID NULL_TYPE = 9 in ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface NullType extends SMMType {
} // NullType
