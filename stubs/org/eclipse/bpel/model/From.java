/*
 * Stand-in for org.eclipse.bpel.model.From (Eclipse BPEL model): a WS-BPEL 2.0 <from>: what a <to>
 * can name (a variable part or an expression), or a literal.
 */
package org.eclipse.bpel.model;

public class From extends To {

	private String literal;

	public String getLiteral() {
		return literal;
	}

	public void setLiteral(String literal) {
		this.literal = literal;
	}

}
