/*
 * Stand-in for org.eclipse.bpel.model.Expression (Eclipse BPEL model): an XPath 1.0 expression.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Expression extends EObjectImpl {

	private String body;

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

}
