/*
 * Stand-in for org.eclipse.bpel.model.Reply (Eclipse BPEL model): <reply> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class Reply extends PartnerActivity {

	private Variable variable;

	public Variable getVariable() {
		return variable;
	}

	public void setVariable(Variable variable) {
		this.variable = variable;
	}

}
