/*
 * Simple element tied to one interface operation and a partner service, with its parameters split
 * into the getRcvParameters and getSndParameters lists, both returned live for editing.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.InteractionParameter;

import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.Service;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Service Interaction</b></em>'.
 */
public interface ServiceInteraction extends SimpleElement {
	InterfaceOperation getOperation();

	void setOperation(InterfaceOperation value);

	EList<InteractionParameter> getRcvParameters();

	EList<InteractionParameter> getSndParameters();

	Service getPartner();

	void setPartner(Service value);

} // ServiceInteraction
