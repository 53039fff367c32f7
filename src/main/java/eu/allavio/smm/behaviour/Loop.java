/*
 * Path-based partition that also carries a leave condition expression, read and replaced through
 * its accessor pair.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.Expression;

/**
 * A representation of the model object '<em><b>Loop</b></em>'.
 */
public interface Loop extends PathBasedPartition {
	Expression getLeaveCondition();

	void setLeaveCondition(Expression value);

} // Loop
