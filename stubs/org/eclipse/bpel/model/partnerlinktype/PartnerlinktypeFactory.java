/*
 * Stand-in for org.eclipse.bpel.model.partnerlinktype.PartnerlinktypeFactory (Eclipse BPEL model).
 */
package org.eclipse.bpel.model.partnerlinktype;

public class PartnerlinktypeFactory {

	public static final PartnerlinktypeFactory eINSTANCE = new PartnerlinktypeFactory();

	public PartnerLinkType createPartnerLinkType() { return new PartnerLinkType(); }

	public Role createRole() { return new Role(); }

}
