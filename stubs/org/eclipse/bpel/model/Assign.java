/*
 * Stand-in for org.eclipse.bpel.model.Assign (Eclipse BPEL model): <assign> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class Assign extends Activity {

	private final EList<Copy> copy = new BasicEList<Copy>();

	public EList<Copy> getCopy() {
		return copy;
	}

}
