package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Decision</b></em>'.
 */
public interface Decision extends PathBasedPartition {
} // Decision
