/*
 * Named element that inherits its type and multiplicity features from TypedMultiElement and is
 * linked to a ServiceActivity.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.statik.TypedMultiElement;

public interface Variable extends TypedMultiElement {
	String getName();
	void setName(String value);
	
	ServiceActivity getServiceActivity();
    void setServiceActivity(ServiceActivity value);

}
