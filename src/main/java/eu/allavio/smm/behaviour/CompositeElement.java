/*
 * Model element owning a live list of child service elements, kept in step with each child's
 * parent.
 */
package eu.allavio.smm.behaviour;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Composite Element</b></em>'.
 */
public interface CompositeElement extends ServiceElement {
	EList<ServiceElement> getChildren();

} // CompositeElement
