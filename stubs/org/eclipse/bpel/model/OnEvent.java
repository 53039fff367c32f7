/*
 * Stand-in for org.eclipse.bpel.model.OnEvent (Eclipse BPEL model): <onEvent> of the event handlers in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.wst.wsdl.Operation;

public class OnEvent extends EObjectImpl {

	private PartnerLink partnerLink;

	public PartnerLink getPartnerLink() {
		return partnerLink;
	}

	public void setPartnerLink(PartnerLink partnerLink) {
		this.partnerLink = partnerLink;
	}

	private Operation operation;

	public Operation getOperation() {
		return operation;
	}

	public void setOperation(Operation operation) {
		this.operation = operation;
	}

	private Message messageType;

	public Message getMessageType() {
		return messageType;
	}

	public void setMessageType(Message messageType) {
		this.messageType = messageType;
	}

	private Variable variable;

	public Variable getVariable() {
		return variable;
	}

	/**
	 * The event holds (declares) its variable, which leaves the variables list that held it.
	 */
	public void setVariable(Variable variable) {
		// Unlike EMF, which resets a contained object's container, container here keeps naming the
		// old list, and a null variable throws.
		if (variable.container != null) {
			variable.container.remove(variable);
		}
		this.variable = variable;
	}

	private Correlations correlations;

	public Correlations getCorrelations() {
		return correlations;
	}

	public void setCorrelations(Correlations correlations) {
		this.correlations = correlations;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
