/*
 * Stand-in for org.eclipse.bpel.model.CorrelationSet (Eclipse BPEL model): <correlationSet> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.bpel.model.messageproperties.Property;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Its setters notify no adapters, unlike the EMF-generated model.
 */
public class CorrelationSet extends EObjectImpl {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private final EList<Property> properties = new BasicEList<Property>();

	public EList<Property> getProperties() {
		return properties;
	}

}
