/*
 * Stand-in for org.eclipse.bpel.model.Import (Eclipse BPEL model): <import> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Its setters notify no adapters, unlike the EMF-generated model.
 */
public class Import extends EObjectImpl {

	private String namespace;

	public String getNamespace() {
		return namespace;
	}

	public void setNamespace(String namespace) {
		this.namespace = namespace;
	}

	private String location;

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	private String importType;

	public String getImportType() {
		return importType;
	}

	public void setImportType(String importType) {
		this.importType = importType;
	}

}
