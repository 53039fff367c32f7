/*
 * Stand-in for org.eclipse.bpel.model.BPELFactory (Eclipse BPEL model).
 */
package org.eclipse.bpel.model;

/**
 * Unlike the generated EMF factory, each method here only calls a constructor, so every object
 * reports plain EObject from eClass(); activities such as while, flow, pick and wait cannot be
 * made.
 */
public class BPELFactory {

	public static final BPELFactory eINSTANCE = new BPELFactory();

	public Receive createReceive() { return new Receive(); }

	public Reply createReply() { return new Reply(); }

	public Invoke createInvoke() { return new Invoke(); }

	public Assign createAssign() { return new Assign(); }

	public Empty createEmpty() { return new Empty(); }


	public Compensate createCompensate() { return new Compensate(); }

	public CompensateScope createCompensateScope() { return new CompensateScope(); }

	public Throw createThrow() { return new Throw(); }

	public Sequence createSequence() { return new Sequence(); }


	public If createIf() { return new If(); }

	public ElseIf createElseIf() { return new ElseIf(); }

	public RepeatUntil createRepeatUntil() { return new RepeatUntil(); }

	public Scope createScope() { return new Scope(); }

	public Process createProcess() { return new Process(); }

	public Import createImport() { return new Import(); }

	public PartnerLinks createPartnerLinks() { return new PartnerLinks(); }

	public PartnerLink createPartnerLink() { return new PartnerLink(); }

	public Variables createVariables() { return new Variables(); }

	public Variable createVariable() { return new Variable(); }

	public CorrelationSets createCorrelationSets() { return new CorrelationSets(); }

	public CorrelationSet createCorrelationSet() { return new CorrelationSet(); }

	public Correlations createCorrelations() { return new Correlations(); }

	public Correlation createCorrelation() { return new Correlation(); }

	public Copy createCopy() { return new Copy(); }

	public From createFrom() { return new From(); }

	public To createTo() { return new To(); }

	public Expression createExpression() { return new Expression(); }

	public Condition createCondition() { return new Condition(); }

	public FaultHandler createFaultHandler() { return new FaultHandler(); }

	public Catch createCatch() { return new Catch(); }

	public EventHandler createEventHandler() { return new EventHandler(); }

	public OnEvent createOnEvent() { return new OnEvent(); }

	public CompensationHandler createCompensationHandler() { return new CompensationHandler(); }

}
