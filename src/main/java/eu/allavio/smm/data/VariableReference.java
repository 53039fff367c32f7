/*
 * Left-hand-side expression that refers to a single Variable.
 */
package eu.allavio.smm.data;

public interface VariableReference extends LeftHandSideExpression {


	Variable getVariable();

	void setVariable(Variable variable);

}
