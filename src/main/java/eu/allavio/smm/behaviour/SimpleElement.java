package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Simple Element</b></em>'.
 */
public interface SimpleElement extends ServiceElement {
} // SimpleElement
