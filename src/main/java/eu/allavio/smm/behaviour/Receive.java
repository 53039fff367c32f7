/*
 * Service interaction that can also reference a Reply, and a service activity through
 * getInterrupting.
 */
package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Receive</b></em>'.
 */
public interface Receive extends ServiceInteraction {
	Reply getReply();

	void setReply(Reply value);

	ServiceActivity getInterrupting();

	void setInterrupting(ServiceActivity value);

} // Receive
