package net.miowb.model.mio;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the modal I/O automata library's model: a labelled action, abstract; its kinds
 * are InputAction, OutputAction and InternalAction.
 */
public interface Action extends EObject {

	String getLabel();

	void setLabel(String label);
}
