/*
 * Stand-in for org.eclipse.bpel.model.Activity (Eclipse BPEL model): the base of the activities.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public abstract class Activity extends EObjectImpl {

	private String name;

	public String getName() {
		return name;
	}

	/**
	 * Sets a plain field and sends no change notification, unlike the generated Eclipse BPEL
	 * model, whose setter notifies attached adapters.
	 */
	public void setName(String name) {
		this.name = name;
	}

}
