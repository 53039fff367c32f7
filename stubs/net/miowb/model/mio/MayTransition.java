package net.miowb.model.mio;

/**
 * Stand-in for the modal I/O automata library's model: a transition of modality may.
 */
public interface MayTransition extends Transition {
}
