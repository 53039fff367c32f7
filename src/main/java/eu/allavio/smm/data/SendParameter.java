/*
 * Interaction parameter whose source is a right-hand-side expression.
 */
package eu.allavio.smm.data;

public interface SendParameter extends InteractionParameter {

    RightHandSideExpression getSource();
    void setSource(RightHandSideExpression value);

}
