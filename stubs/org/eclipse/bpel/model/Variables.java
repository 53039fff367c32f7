/*
 * Stand-in for org.eclipse.bpel.model.Variables (Eclipse BPEL model): <variables> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

public class Variables extends EObjectImpl {

	/**
	 * Removal leaves each variable's container field set, unlike EMF.
	 */
	private final EList<Variable> children = new BasicEList<Variable>() {
		private static final long serialVersionUID = 1L;

		@Override
		protected void didAdd(int index, Variable variable) {
			variable.container = this;
		}
	};

	public EList<Variable> getChildren() {
		return children;
	}

}
