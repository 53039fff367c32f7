package net.miowb.workbench.operations.model;

import net.miowb.model.mio.State;

/**
 * Stand-in for the modal I/O automata library's pair of states: a protocol state and an
 * implementation state.
 */
public class StatePair {

	private State s1;

	private State s2;

	public StatePair(State s1, State s2) {
		this.s1 = s1;
		this.s2 = s2;
	}

	/**
	 * The protocol's state.
	 */
	public State getS1() {
		return s1;
	}

	/**
	 * The implementation's state.
	 */
	public State getS2() {
		return s2;
	}
}
