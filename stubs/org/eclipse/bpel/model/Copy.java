/*
 * Stand-in for org.eclipse.bpel.model.Copy (Eclipse BPEL model): <copy> of an assign in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Lacks the keepSrcElementName flag of the real Copy.
 */
public class Copy extends EObjectImpl {

	private From from;

	public From getFrom() {
		return from;
	}

	public void setFrom(From from) {
		this.from = from;
	}

	private To to;

	public To getTo() {
		return to;
	}

	public void setTo(To to) {
		this.to = to;
	}

}
