/*
 * Stand-in for org.eclipse.bpel.model.Correlations (Eclipse BPEL model): <correlations> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Correlations extends EObjectImpl {

	private final EList<Correlation> children = new BasicEList<Correlation>();

	public EList<Correlation> getChildren() {
		return children;
	}

}
