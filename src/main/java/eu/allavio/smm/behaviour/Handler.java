/*
 * Composite element attached to a service activity, which it reaches back through
 * getServiceActivity.
 */
package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Handler</b></em>'.
 */
public interface Handler extends CompositeElement {
	ServiceActivity getServiceActivity();

	void setServiceActivity(ServiceActivity value);

} // Handler
