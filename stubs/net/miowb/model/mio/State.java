package net.miowb.model.mio;

import org.eclipse.emf.ecore.EObject;

/**
 * Stand-in for the modal I/O automata library's model: a labelled state.
 */
public interface State extends EObject {

	String getLabel();

	void setLabel(String label);
}
