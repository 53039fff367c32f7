/*
 * Stand-in for org.eclipse.bpel.model.partnerlinktype.Role (Eclipse BPEL model): a role of a
 * partner link type, played by a port type.
 */
package org.eclipse.bpel.model.partnerlinktype;

import javax.wsdl.PortType;

import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Role extends EObjectImpl {

	private String name;

	private PortType portType;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PortType getPortType() {
		return portType;
	}

	public void setPortType(PortType portType) {
		this.portType = portType;
	}

}
