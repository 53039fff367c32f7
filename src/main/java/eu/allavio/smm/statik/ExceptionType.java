/*
 * Member-less SMMType subtype, given its own classifier ID EXCEPTION_TYPE = 19 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface ExceptionType extends SMMType {
} // ExceptionType
