/*
 * Stand-in for org.eclipse.bpel.model.If (Eclipse BPEL model): <if> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * Has no else branch, which the real If holds.
 */
public class If extends Activity {

	private Condition condition;

	public Condition getCondition() {
		return condition;
	}

	public void setCondition(Condition condition) {
		this.condition = condition;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	private final EList<ElseIf> elseIf = new BasicEList<ElseIf>();

	public EList<ElseIf> getElseIf() {
		return elseIf;
	}

}
