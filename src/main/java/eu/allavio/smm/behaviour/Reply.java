/*
 * Service interaction holding a reference to a Receive element.
 */
package eu.allavio.smm.behaviour;

/**
 * A representation of the model object '<em><b>Reply</b></em>'.
 */
public interface Reply extends ServiceInteraction {
	Receive getReceive();

	void setReceive(Receive value);

} // Reply
