/*
 * Stand-in for org.eclipse.bpel.model.Catch (Eclipse BPEL model): <catch> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import javax.xml.namespace.QName;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Lacks the fault variable of the real Catch.
 */
public class Catch extends EObjectImpl {

	private QName faultName;

	public QName getFaultName() {
		return faultName;
	}

	public void setFaultName(QName faultName) {
		this.faultName = faultName;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
