/*
 * Member-less InterfaceParameter subtype, given its own classifier ID OUT_PARAMETER = 17 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface OutParameter extends InterfaceParameter {
} // OutParameter
