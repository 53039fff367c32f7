/*
 * Stand-in for org.eclipse.bpel.model.To (Eclipse BPEL model): a WS-BPEL 2.0 <to>: a variable
 * part or an expression.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.wst.wsdl.Part;

/**
 * Lacks the query, property and partnerLink of the real To.
 */
public class To extends EObjectImpl {

	private Variable variable;

	public Variable getVariable() {
		return variable;
	}

	public void setVariable(Variable variable) {
		this.variable = variable;
	}

	private Part part;

	public Part getPart() {
		return part;
	}

	public void setPart(Part part) {
		this.part = part;
	}

	private Expression expression;

	public Expression getExpression() {
		return expression;
	}

	public void setExpression(Expression expression) {
		this.expression = expression;
	}

}
