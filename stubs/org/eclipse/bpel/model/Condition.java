/*
 * Stand-in for org.eclipse.bpel.model.Condition (Eclipse BPEL model): <condition> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

public class Condition extends Expression {


}
