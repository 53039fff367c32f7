/*
 * Right-hand-side expression that holds its value as a plain Object.
 */
package eu.allavio.smm.data;

public interface Literal extends RightHandSideExpression {


	Object getValue();

	void setValue(Object value);


}
