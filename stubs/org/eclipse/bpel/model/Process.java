/*
 * Stand-in for org.eclipse.bpel.model.Process (Eclipse BPEL model): a WS-BPEL 2.0 <process>;
 * its namespace map (see adapters) gives the prefixes.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Has no process-level variables, fault handlers or event handlers here, unlike the real Process.
 */
public class Process extends EObjectImpl {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	private String targetNamespace;

	public String getTargetNamespace() {
		return targetNamespace;
	}

	public void setTargetNamespace(String targetNamespace) {
		this.targetNamespace = targetNamespace;
	}

	private final EList<Import> imports = new BasicEList<Import>();

	public EList<Import> getImports() {
		return imports;
	}

	private PartnerLinks partnerLinks;

	public PartnerLinks getPartnerLinks() {
		return partnerLinks;
	}

	public void setPartnerLinks(PartnerLinks partnerLinks) {
		this.partnerLinks = partnerLinks;
	}

	private CorrelationSets correlationSets;

	public CorrelationSets getCorrelationSets() {
		return correlationSets;
	}

	public void setCorrelationSets(CorrelationSets correlationSets) {
		this.correlationSets = correlationSets;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
