/*
 * Stand-in for org.eclipse.bpel.model.Sequence (Eclipse BPEL model): <sequence> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

public class Sequence extends Activity {

	private final EList<Activity> activities = new BasicEList<Activity>();

	public EList<Activity> getActivities() {
		return activities;
	}

}
