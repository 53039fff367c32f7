/*
 * Stand-in for org.eclipse.bpel.model.PartnerLink (Eclipse BPEL model): <partnerLink> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.bpel.model.partnerlinktype.PartnerLinkType;
import org.eclipse.bpel.model.partnerlinktype.Role;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Its setters only store the value and send no EMF change notification to adapters, unlike the
 * generated model.
 */
public class PartnerLink extends EObjectImpl {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private PartnerLinkType partnerLinkType;

	public PartnerLinkType getPartnerLinkType() {
		return partnerLinkType;
	}

	public void setPartnerLinkType(PartnerLinkType partnerLinkType) {
		this.partnerLinkType = partnerLinkType;
	}

	private Role myRole;

	public Role getMyRole() {
		return myRole;
	}

	public void setMyRole(Role myRole) {
		this.myRole = myRole;
	}

	private Role partnerRole;

	public Role getPartnerRole() {
		return partnerRole;
	}

	public void setPartnerRole(Role partnerRole) {
		this.partnerRole = partnerRole;
	}

}
