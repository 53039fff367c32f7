/*
 * Named operation EObject listing its InterfaceParameters and the ServiceInteractions using it;
 * being Comparable, operation lists can be sorted.
 */
package eu.allavio.smm.statik;

import eu.allavio.smm.behaviour.ServiceInteraction;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface InterfaceOperation extends EObject,
		Comparable<InterfaceOperation> {
	EList<ServiceInteraction> getUsedIn();

	EList<InterfaceParameter> getParameters();

	String getName();

	void setName(String value);

} // InterfaceOperation
