/*
 * Statement that copies a right-hand-side source into a left-hand-side target.
 */
package eu.allavio.smm.data;

public interface Assignment extends Statement {


	LeftHandSideExpression getTarget();

	void setTarget(LeftHandSideExpression target);


	RightHandSideExpression getSource();

	void setSource(RightHandSideExpression source);

}
