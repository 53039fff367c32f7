/*
 * Named graph of protocol states and transitions with one designated start state; states point
 * back to it through ProtocolState.getProtocol.
 */
package eu.allavio.smm.behaviour;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Service Protocol</b></em>'.
 */
public interface ServiceProtocol extends EObject {
	EList<ProtocolState> getStates();

	EList<ProtocolTransition> getTransitions();

	ProtocolState getStartState();

	void setStartState(ProtocolState value);

	String getName();

	void setName(String value);

} // ServiceProtocol
