/*
 * Stand-in for org.eclipse.bpel.model.Throw (Eclipse BPEL model): <throw> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import javax.xml.namespace.QName;

/**
 * No fault variable here, unlike the real Throw.
 */
public class Throw extends Activity {

	private QName faultName;

	public QName getFaultName() {
		return faultName;
	}

	public void setFaultName(QName faultName) {
		this.faultName = faultName;
	}

}
