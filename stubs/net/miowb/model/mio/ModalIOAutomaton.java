package net.miowb.model.mio;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the modal I/O automata library's model: an automaton with its states, a start
 * state, its input, output and internal actions, and its must and may transitions. Every list is
 * a containment list.
 */
public interface ModalIOAutomaton extends EObject {

	String getName();

	void setName(String name);

	EList<State> getStates();

	State getStart();

	void setStart(State start);

	EList<InputAction> getInputs();

	EList<OutputAction> getOutputs();

	EList<InternalAction> getInternals();

	EList<MustTransition> getMustTransitions();

	EList<MayTransition> getMayTransitions();
}
