/*
 * Named EObject listing its partner Services, its ServiceActivity behaviours and its SMMTypes,
 * held at feature indices 0 to 3.
 */
package eu.allavio.smm.statik;

import eu.allavio.smm.behaviour.ServiceActivity;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

public interface Participant extends EObject {
	EList<Service> getPartners();

	EList<ServiceActivity> getBehaviours();

	EList<SMMType> getTypes();

	String getName();

	void setName(String value);

} // Participant
