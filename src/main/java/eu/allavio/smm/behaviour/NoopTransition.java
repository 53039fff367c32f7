package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Noop Transition</b></em>'.
 */
public interface NoopTransition extends ProtocolTransition {
} // NoopTransition
