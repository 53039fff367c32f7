package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Sending Transition</b></em>'.
 */
public interface SendingTransition extends ProtocolTransition {
} // SendingTransition
