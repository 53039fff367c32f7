package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Path Based Partition</b></em>'.
 */
public interface PathBasedPartition extends CompositeElement {
} // PathBasedPartition
