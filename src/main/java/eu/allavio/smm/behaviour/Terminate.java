package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Terminate</b></em>'.
 */
public interface Terminate extends SimpleElement {
} // Terminate
