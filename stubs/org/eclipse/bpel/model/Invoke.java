/*
 * Stand-in for org.eclipse.bpel.model.Invoke (Eclipse BPEL model): <invoke> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

/**
 * Lacks the inline handlers of the real Invoke.
 */
public class Invoke extends PartnerActivity {

	private Variable inputVariable;

	public Variable getInputVariable() {
		return inputVariable;
	}

	public void setInputVariable(Variable inputVariable) {
		this.inputVariable = inputVariable;
	}

	private Variable outputVariable;

	public Variable getOutputVariable() {
		return outputVariable;
	}

	public void setOutputVariable(Variable outputVariable) {
		this.outputVariable = outputVariable;
	}

}
