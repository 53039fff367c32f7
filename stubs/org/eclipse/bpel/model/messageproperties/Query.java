/*
 * Stand-in for org.eclipse.bpel.model.messageproperties.Query (Eclipse BPEL model): the XPath
 * query of a property alias.
 */
package org.eclipse.bpel.model.messageproperties;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * No query language here, unlike the real Query.
 */
public class Query extends EObjectImpl {

	private String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

}
