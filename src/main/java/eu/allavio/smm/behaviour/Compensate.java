/*
 * Model element that names one service activity, its target, as a settable reference.
 */
package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Compensate</b></em>'.
 */
public interface Compensate extends SimpleElement {
	ServiceActivity getTarget();

	void setTarget(ServiceActivity value);

} // Compensate
