/*
 * Right-hand-side expression that applies an OperationType to an ordered list of operand
 * expressions.
 */
package eu.allavio.smm.data;

import org.eclipse.emf.common.util.EList;

public interface Operation extends RightHandSideExpression {
	/**
	 * There is no setter, so callers edit operands through the list this returns.
	 */
	EList<Expression> getOperands();

	OperationType getOperationType();
	void setOperationType(OperationType value);
}
