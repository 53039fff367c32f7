/*
 * Expression kind that supplies values to assignments and send parameters.
 */
package eu.allavio.smm.data;

public interface RightHandSideExpression extends Expression {

}
