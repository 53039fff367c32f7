/*
 * Stand-in for org.eclipse.bpel.model.messageproperties.Property (Eclipse BPEL model): a WS-BPEL
 * 2.0 variable property in a WSDL definition.
 */
package org.eclipse.bpel.model.messageproperties;

import com.ibm.wsdl.util.xml.DOMUtils;

import java.io.PrintWriter;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import org.eclipse.wst.wsdl.ExtensibilityElement;
import org.eclipse.xsd.XSDTypeDefinition;

public class Property extends ExtensibilityElement {

	/** The WS-BPEL 2.0 namespace of properties and property aliases. */
	public static final String NAMESPACE = "http://docs.oasis-open.org/wsbpel/2.0/varprop";

	private String name;

	private XSDTypeDefinition type;

	public Property() {
		super(new QName(NAMESPACE, "property"));
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The type is write-only here; the real Property also has getType.
	 */
	public void setType(XSDTypeDefinition type) {
		this.type = type;
	}

	@Override
	protected String getPreferredPrefix() {
		return "vprop";
	}

	@Override
	protected void write(PrintWriter pw, javax.wsdl.Definition def) throws WSDLException {
		pw.print("  <" + DOMUtils.getQualifiedValue(NAMESPACE, "property", def));
		DOMUtils.printAttribute("name", name, pw);
		DOMUtils.printQualifiedAttribute("type", new QName(type.getTargetNamespace(), type.getName()), def, pw);
		pw.println("/>");
	}

}
