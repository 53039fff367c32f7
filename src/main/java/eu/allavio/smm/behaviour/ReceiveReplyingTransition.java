package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Receive Replying Transition</b></em>'.
 */
public interface ReceiveReplyingTransition extends ProtocolTransition {
} // ReceiveReplyingTransition
