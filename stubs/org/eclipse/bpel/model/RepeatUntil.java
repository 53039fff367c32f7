/*
 * Stand-in for org.eclipse.bpel.model.RepeatUntil (Eclipse BPEL model): <repeatUntil> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class RepeatUntil extends Activity {

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Unlike EMF containment, this sets no container on the activity.
	 */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

}
