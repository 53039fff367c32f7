/*
 * Stand-in for org.eclipse.bpel.model.CompensationHandler (Eclipse BPEL model): <compensationHandler> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CompensationHandler extends EObjectImpl {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
