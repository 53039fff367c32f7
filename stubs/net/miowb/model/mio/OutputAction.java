package net.miowb.model.mio;

/**
 * Stand-in for the modal I/O automata library's model: an action of kind output.
 */
public interface OutputAction extends Action {
}
