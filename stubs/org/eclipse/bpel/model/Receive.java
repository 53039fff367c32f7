/*
 * Stand-in for org.eclipse.bpel.model.Receive (Eclipse BPEL model): <receive> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

/**
 * Setters notify no adapters, unlike the EMF-generated model.
 */
public class Receive extends PartnerActivity {

	private Variable variable;

	public Variable getVariable() {
		return variable;
	}

	public void setVariable(Variable variable) {
		this.variable = variable;
	}

	private boolean createInstance;

	public boolean isCreateInstance() {
		return createInstance;
	}

	public void setCreateInstance(boolean createInstance) {
		this.createInstance = createInstance;
	}

}
