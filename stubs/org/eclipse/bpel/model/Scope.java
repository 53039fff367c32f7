/*
 * Stand-in for org.eclipse.bpel.model.Scope (Eclipse BPEL model): <scope> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

/**
 * Lacks the termination handler, partner links and correlation sets that the real Scope holds.
 */
public class Scope extends Activity {

	private Variables variables;

	public Variables getVariables() {
		return variables;
	}

	public void setVariables(Variables variables) {
		this.variables = variables;
	}

	private FaultHandler faultHandlers;

	public FaultHandler getFaultHandlers() {
		return faultHandlers;
	}

	public void setFaultHandlers(FaultHandler faultHandlers) {
		this.faultHandlers = faultHandlers;
	}

	private CompensationHandler compensationHandler;

	public CompensationHandler getCompensationHandler() {
		return compensationHandler;
	}

	public void setCompensationHandler(CompensationHandler compensationHandler) {
		this.compensationHandler = compensationHandler;
	}

	private EventHandler eventHandlers;

	public EventHandler getEventHandlers() {
		return eventHandlers;
	}

	public void setEventHandlers(EventHandler eventHandlers) {
		this.eventHandlers = eventHandlers;
	}

	private Activity activity;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

}
