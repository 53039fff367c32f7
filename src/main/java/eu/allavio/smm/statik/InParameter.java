/*
 * Member-less InterfaceParameter subtype, given its own classifier ID IN_PARAMETER = 16 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface InParameter extends InterfaceParameter {
} // InParameter
