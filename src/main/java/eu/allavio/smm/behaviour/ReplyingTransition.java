package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Replying Transition</b></em>'.
 */
public interface ReplyingTransition extends ProtocolTransition {
} // ReplyingTransition
