package net.miowb.model.mio;

/**
 * Stand-in for the modal I/O automata library's model: a transition of modality must.
 */
public interface MustTransition extends Transition {
}
