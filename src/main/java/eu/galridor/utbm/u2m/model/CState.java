/*
 * Models a state that stores only its name and its owner. Edges are not kept on the state but
 * found on demand by scanning the owner's transitions and comparing their ends by reference.
 */
package eu.galridor.utbm.u2m.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A named state of a CAutomaton. Equality is identity; incoming and outgoing transitions are
 * computed from the transitions of the automaton that owns the state.
 */
public class CState {

	private CAutomaton fAutomaton;

	private String fName;

	public CState(CAutomaton automaton, String name) {
		fAutomaton = automaton;
		fName = name;
	}

	public String getName() {
		return fName;
	}

	/**
	 * Rebinds the state when another automaton takes it over.
	 */
	public void setAutomaton(CAutomaton automaton) {
		// getIncoming and getOutgoing scan whichever automaton is bound here, so a state that was
		// moved without rebinding reports the old owner's transitions.
		fAutomaton = automaton;
	}

	/**
	 * A new list of the owning automaton's transitions that end in this state.
	 */
	public List<CTransition> getIncoming() {
		List<CTransition> incoming = new ArrayList<CTransition>();
		for (CTransition t : fAutomaton.getTransitions()) {
			// Compared by reference: a transition that ends in a different state with the same
			// name does not count.
			if (t.getTo() == this)
				incoming.add(t);
		}
		return incoming;
	}

	/**
	 * A new list of the owning automaton's transitions that start in this state.
	 */
	public List<CTransition> getOutgoing() {
		// Each call walks all transitions of the owner, so the cost grows with the automaton's
		// size.
		List<CTransition> outgoing = new ArrayList<CTransition>();
		for (CTransition t : fAutomaton.getTransitions()) {
			if (t.getFrom() == this)
				outgoing.add(t);
		}
		return outgoing;
	}

	@Override
	public String toString() {
		return fName;
	}
}
