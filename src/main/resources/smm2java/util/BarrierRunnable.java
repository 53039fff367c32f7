/*
 * Holds the argument list that a barrier's action reads; subclasses supply run.
 */
package util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The action of a barrier at which a behaviour and a partner's call meet; it carries the values
 * passed between them.
 */
public abstract class BarrierRunnable implements Runnable {

	private volatile List<Object> fArguments = new ArrayList<Object>();

	public void setArguments(Object... arguments) {
		// Replaces the list with a fresh mutable copy; the volatile field makes it visible to the
		// thread running the action.
		fArguments = new ArrayList<Object>(Arrays.asList(arguments));
	}

	public List<Object> getArguments() {
		return fArguments;
	}
}
