package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Receiving Transition</b></em>'.
 */
public interface ReceivingTransition extends ProtocolTransition {
} // ReceivingTransition
