/*
 * Expression kind used as the target of assignments and receive parameters, and also usable as a
 * right-hand side.
 */
package eu.allavio.smm.data;

public interface LeftHandSideExpression extends RightHandSideExpression {

}
