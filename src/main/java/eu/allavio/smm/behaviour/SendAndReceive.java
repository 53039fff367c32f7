package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Send And Receive</b></em>'.
 */
public interface SendAndReceive extends Send, Receive {
} // SendAndReceive
