/*
 * Statement that holds a reference to the variable it declares.
 */
package eu.allavio.smm.data;

public interface Declaration extends Statement {


	VariableReference getDeclaredVar();

	void setDeclaredVar(VariableReference declaredVar);


}
