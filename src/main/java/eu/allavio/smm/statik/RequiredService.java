/*
 * Member-less Service subtype, given its own classifier ID REQUIRED_SERVICE = 14 in
 * ISMStatikPackage.
 */
package eu.allavio.smm.statik;

public interface RequiredService extends Service {
} // RequiredService
