package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Parallel</b></em>'.
 */
public interface Parallel extends PathBasedPartition {
} // Parallel
