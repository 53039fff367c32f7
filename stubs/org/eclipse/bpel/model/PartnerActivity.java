/*
 * Stand-in for org.eclipse.bpel.model.PartnerActivity (Eclipse BPEL model): an activity talking
 * to a partner over a partner link.
 */
package org.eclipse.bpel.model;

import org.eclipse.wst.wsdl.Operation;

public abstract class PartnerActivity extends Activity {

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

	private Correlations correlations;

	public Correlations getCorrelations() {
		return correlations;
	}

	public void setCorrelations(Correlations correlations) {
		this.correlations = correlations;
	}

}
