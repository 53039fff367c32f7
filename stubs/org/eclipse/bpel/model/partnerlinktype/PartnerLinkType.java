/*
 * Stand-in for org.eclipse.bpel.model.partnerlinktype.PartnerLinkType (Eclipse BPEL model): a
 * WS-BPEL 2.0 partner link type in a WSDL definition.
 */
package org.eclipse.bpel.model.partnerlinktype;

import com.ibm.wsdl.util.xml.DOMUtils;

import java.io.PrintWriter;

import javax.wsdl.WSDLException;
import javax.xml.namespace.QName;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.wsdl.ExtensibilityElement;

public class PartnerLinkType extends ExtensibilityElement {

	/** The WS-BPEL 2.0 namespace of partner link types. */
	public static final String NAMESPACE = "http://docs.oasis-open.org/wsbpel/2.0/plnktype";

	private String name;

	/**
	 * Roles added here get no container, unlike the EMF containment list.
	 */
	private final EList<Role> roles = new BasicEList<Role>();

	public PartnerLinkType() {
		super(new QName(NAMESPACE, "partnerLinkType"));
	}

	public String getName() {
		return name;
	}

	/**
	 * No change notification is sent, unlike the EMF-generated setter.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public EList<Role> getRole() {
		return roles;
	}

	@Override
	protected String getPreferredPrefix() {
		return "plnk";
	}

	@Override
	protected void write(PrintWriter pw, javax.wsdl.Definition def) throws WSDLException {
		String tag = DOMUtils.getQualifiedValue(NAMESPACE, "partnerLinkType", def);
		pw.print("  <" + tag);
		DOMUtils.printAttribute("name", name, pw);
		pw.println(">");
		for (Role role : roles) {
			pw.print("    <" + DOMUtils.getQualifiedValue(NAMESPACE, "role", def));
			DOMUtils.printAttribute("name", role.getName(), pw);
			DOMUtils.printQualifiedAttribute("portType", role.getPortType().getQName(), def, pw);
			pw.println("/>");
		}
		pw.println("  </" + tag + ">");
	}

}
