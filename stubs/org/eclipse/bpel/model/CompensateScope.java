/*
 * Stand-in for org.eclipse.bpel.model.CompensateScope (Eclipse BPEL model): <compensateScope> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class CompensateScope extends Activity {

	private Scope target;

	public Scope getTarget() {
		return target;
	}

	public void setTarget(Scope target) {
		this.target = target;
	}

}
