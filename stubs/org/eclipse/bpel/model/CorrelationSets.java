/*
 * Stand-in for org.eclipse.bpel.model.CorrelationSets (Eclipse BPEL model): <correlationSets> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class CorrelationSets extends EObjectImpl {

	private final EList<CorrelationSet> children = new BasicEList<CorrelationSet>();

	public EList<CorrelationSet> getChildren() {
		return children;
	}

}
