package net.miowb.model.mio;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the modal I/O automata library's model: a transition from one state to another
 * on an action, abstract; its modalities are MustTransition and MayTransition.
 */
public interface Transition extends EObject {

	State getFrom();

	void setFrom(State from);

	State getTo();

	void setTo(State to);

	Action getAction();

	void setAction(Action action);
}
