/*
 * Edge of a service protocol linking a source state to a target state and to one interface
 * operation, plus a boolean flag read through isIsOptional and written through setIsOptional.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.statik.InterfaceOperation;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Protocol Transition</b></em>'.
 */
public interface ProtocolTransition extends EObject {
	InterfaceOperation getOperation();

	void setOperation(InterfaceOperation value);

	boolean isIsOptional();

	void setIsOptional(boolean value);

	ProtocolState getSource();

	void setSource(ProtocolState value);

	ProtocolState getTarget();

	void setTarget(ProtocolState value);

} // ProtocolTransition
