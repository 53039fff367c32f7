/*
 * Interaction parameter whose target is a left-hand-side expression.
 */
package eu.allavio.smm.data;

public interface ReceiveParameter extends InteractionParameter {

    LeftHandSideExpression getTarget();
    void setTarget(LeftHandSideExpression value);
}
