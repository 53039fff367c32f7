/*
 * Stand-in for org.eclipse.bpel.model.Variable (Eclipse BPEL model): a WS-BPEL 2.0 <variable>,
 * typed by a WSDL message or an XSD type.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.xsd.XSDTypeDefinition;

/**
 * Never gets an EMF container here, so eContainer() is null; container stands in.
 */
public class Variable extends EObjectImpl {

	/** The variables list that holds this variable, if any; a variable has one container. */
	EList<Variable> container;

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private Message messageType;

	public Message getMessageType() {
		return messageType;
	}

	public void setMessageType(Message messageType) {
		this.messageType = messageType;
	}

	private XSDTypeDefinition type;

	public XSDTypeDefinition getType() {
		return type;
	}

	public void setType(XSDTypeDefinition type) {
		this.type = type;
	}

}
