/*
 * Common base of ProvidedService and RequiredService: a name plus single references to an
 * InterfaceType and a ServiceProtocol, features 0 to 2.
 */
package eu.allavio.smm.statik;

import eu.allavio.smm.behaviour.ServiceProtocol;

import org.eclipse.emf.ecore.EObject;

public interface Service extends EObject {
	String getName();

	void setName(String value);

	InterfaceType getInterface();

	void setInterface(InterfaceType value);

	ServiceProtocol getProtocol();

	void setProtocol(ServiceProtocol value);
} // Service
