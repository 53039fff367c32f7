/*
 * Member-less Service subtype, given its own classifier ID PROVIDED_SERVICE = 13 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface ProvidedService extends Service {
} // ProvidedService
