package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Send</b></em>'.
 */
public interface Send extends ServiceInteraction {
} // Send
