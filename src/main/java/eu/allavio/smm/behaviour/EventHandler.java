package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Event Handler</b></em>'.
 */
public interface EventHandler extends Handler {
} // EventHandler
