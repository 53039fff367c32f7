/*
 * Stand-in for org.eclipse.bpel.model.FaultHandler (Eclipse BPEL model): <faultHandlers> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * No catchAll here, unlike the real class.
 */
public class FaultHandler extends EObjectImpl {

	private final EList<Catch> catches = new BasicEList<Catch>();

	public EList<Catch> getCatch() {
		return catches;
	}

}
