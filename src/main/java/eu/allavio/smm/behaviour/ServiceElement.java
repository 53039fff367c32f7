/*
 * Base of every behaviour node: a name plus the composite parent whose children list contains it,
 * or null.
 */
package eu.allavio.smm.behaviour;

import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Service Element</b></em>'.
 */
public interface ServiceElement extends EObject {
	String getName();

	void setName(String value);

	CompositeElement getParent();

	void setParent(CompositeElement value);

} // ServiceElement
