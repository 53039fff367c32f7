/*
 * Stand-in for org.eclipse.bpel.model.ElseIf (Eclipse BPEL model): <elseif> of an if in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class ElseIf extends EObjectImpl {

	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
