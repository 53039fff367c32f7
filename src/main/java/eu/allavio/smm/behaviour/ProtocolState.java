/*
 * Named state of a service protocol; getProtocol returns the owning protocol, or null when no
 * protocol holds the state.
 */
package eu.allavio.smm.behaviour;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Protocol State</b></em>'.
 */
public interface ProtocolState extends EObject {
	String getName();

	void setName(String value);

	ServiceProtocol getProtocol();

	void setProtocol(ServiceProtocol value);

} // ProtocolState
