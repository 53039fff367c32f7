package net.miowb.model.mio;

/**
 * Stand-in for the modal I/O automata library's model: an action of kind input.
 */
public interface InputAction extends Action {
}
