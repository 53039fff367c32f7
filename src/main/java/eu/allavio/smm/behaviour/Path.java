/*
 * Composite element that also carries an enter condition expression, replaced as a whole through
 * its setter.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.Expression;

/**
 * A representation of the model object '<em><b>Path</b></em>'.
 */
public interface Path extends CompositeElement {
	Expression getEnterCondition();

	void setEnterCondition(Expression value);

} // Path
