/*
 * Stand-in for org.eclipse.bpel.model.Correlation (Eclipse BPEL model): <correlation> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Lacks the pattern of the real Correlation.
 */
public class Correlation extends EObjectImpl {

	private CorrelationSet set;

	public CorrelationSet getSet() {
		return set;
	}

	public void setSet(CorrelationSet set) {
		this.set = set;
	}

	private String initiate;

	public String getInitiate() {
		return initiate;
	}

	public void setInitiate(String initiate) {
		this.initiate = initiate;
	}

}
