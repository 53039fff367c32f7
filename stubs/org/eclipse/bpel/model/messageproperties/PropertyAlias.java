/*
 * Stand-in for org.eclipse.bpel.model.messageproperties.PropertyAlias (Eclipse BPEL model): maps a
 * WS-BPEL 2.0 property onto a message part, optionally through a query into it.
 */
package org.eclipse.bpel.model.messageproperties;

import com.ibm.wsdl.util.xml.DOMUtils;

import java.io.PrintWriter;

import javax.wsdl.Message;
import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import org.eclipse.wst.wsdl.ExtensibilityElement;

public class PropertyAlias extends ExtensibilityElement {

	private Property propertyName;

	private Message messageType;

	private String part;

	private Query query;

	public PropertyAlias() {
		super(new QName(Property.NAMESPACE, "propertyAlias"));
	}

	/**
	 * These setters have no matching getters here, unlike the real PropertyAlias.
	 */
	public void setPropertyName(Property propertyName) {
		this.propertyName = propertyName;
	}

	public void setMessageType(Message messageType) {
		this.messageType = messageType;
	}

	public void setPart(String part) {
		this.part = part;
	}

	public void setQuery(Query query) {
		this.query = query;
	}

	@Override
	protected String getPreferredPrefix() {
		return "vprop";
	}

	@Override
	protected void write(PrintWriter pw, javax.wsdl.Definition def) throws WSDLException {
		String tag = DOMUtils.getQualifiedValue(Property.NAMESPACE, "propertyAlias", def);
		pw.print("  <" + tag);
		DOMUtils.printQualifiedAttribute("propertyName", new QName(propertyName.getEnclosingDefinition()
				.getTargetNamespace(), propertyName.getName()), def, pw);
		DOMUtils.printQualifiedAttribute("messageType", messageType.getQName(), def, pw);
		DOMUtils.printAttribute("part", part, pw);
		if (query == null) {
			pw.println("/>");
			return;
		}
		String queryTag = DOMUtils.getQualifiedValue(Property.NAMESPACE, "query", def);
		pw.println(">");
		pw.println("    <" + queryTag + ">" + DOMUtils.cleanString(query.getValue()) + "</" + queryTag + ">");
		pw.println("  </" + tag + ">");
	}

}
