package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Compensate All</b></em>'.
 */
public interface CompensateAll extends SimpleElement {
} // CompensateAll
