/*
 * Composite element that also holds variables, handlers (each pointing back through
 * Handler.getServiceActivity), interrupting receives and one participant; the lists are returned
 * live for editing.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.Variable;

import eu.allavio.smm.statik.Participant;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Service Activity</b></em>'.
 */
public interface ServiceActivity extends CompositeElement {
	EList<Variable> getVariables();

	EList<Handler> getHandlers();

	EList<Receive> getInterruptingReceives();

	Participant getParticipant();

	void setParticipant(Participant value);

} // ServiceActivity
