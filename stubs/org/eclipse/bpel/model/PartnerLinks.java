/*
 * Stand-in for org.eclipse.bpel.model.PartnerLinks (Eclipse BPEL model): <partnerLinks> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class PartnerLinks extends EObjectImpl {

	private final EList<PartnerLink> children = new BasicEList<PartnerLink>();

	public EList<PartnerLink> getChildren() {
		return children;
	}

}
