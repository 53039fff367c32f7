/*
 * Scopes form a parent chain, set by start, which is used both to look up variables outward and to
 * interrupt the parent. A scope's thread is ended only by interrupt: waitForEnd blocks until
 * setCanEnd(true) and then interrupts and joins, while forceEnd interrupts at once. start must run
 * before waitForEnd, since fThread is null until then.
 */
package util;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A scope of a generated behaviour. It runs on its own thread, started by its parent scope, and
 * holds the scope's variables and the exception that ended it.
 */
public abstract class ServiceRunnable implements Runnable {

	private Thread fThread;

	private ServiceRunnable fParent;

	private Exception fException;

	private boolean fCanEnd;

	/**
	 * Synchronized because child scopes on other threads read and write this map through the
	 * parent chain.
	 */
	private final Map<String, Object> fVariables = Collections.synchronizedMap(new HashMap<String, Object>());

	/**
	 * Runs the scope on a new thread.
	 * 
	 * @param parent
	 *            the scope starting this one, or null for the root scope
	 */
	public synchronized void start(ServiceRunnable parent) {
		fParent = parent;
		// Clears the result of an earlier run, so one object can be started again.
		fException = null;
		fCanEnd = false;
		fThread = new Thread(this);
		fThread.start();
	}

	/**
	 * Marks whether the scope may be ended now: at its end, or while it waits for an event.
	 */
	public synchronized void setCanEnd(boolean canEnd) {
		fCanEnd = canEnd;
		// Wakes waitForEnd, whose loop keeps waiting if canEnd is false again.
		notifyAll();
	}

	/**
	 * Waits until the scope may end, then ends it and waits for its thread.
	 */
	public void waitForEnd() throws InterruptedException {
		Thread thread;
		synchronized (this) {
			while (!fCanEnd) {
				wait();
			}
			// Copied under the lock; the interrupt and join run outside it, so the ending thread
			// can still call synchronized methods such as setException.
			thread = fThread;
		}
		thread.interrupt();
		thread.join();
	}

	/**
	 * Ends the scope wherever it is.
	 */
	public synchronized void forceEnd() {
		if (fThread != null) {
			fThread.interrupt();
		}
	}

	/**
	 * Interrupts the parent scope, which then leaves its work for its catch clause.
	 */
	public synchronized void interruptParent() {
		if (fParent != null) {
			fParent.forceEnd();
		}
	}

	public synchronized void setException(Exception exception) {
		fException = exception;
	}

	/**
	 * @return the exception that ended the scope, or null
	 */
	public synchronized Exception getException() {
		return fException;
	}

	/**
	 * Sets a variable in the nearest scope that has it, else in this scope.
	 */
	public void addVariable(String name, Object value) {
		ServiceRunnable owner = this;
		// Walks outward: if only the parent holds x, setting x on the child updates the parent's
		// entry rather than shadowing it.
		while (owner != null && !owner.fVariables.containsKey(name)) {
			owner = owner.fParent;
		}
		(owner == null ? this : owner).fVariables.put(name, value);
	}

	/**
	 * @return the variable's value in the nearest scope that has it, or null
	 */
	public Object getVariable(String name) {
		for (ServiceRunnable scope = this; scope != null; scope = scope.fParent) {
			if (scope.fVariables.containsKey(name)) {
				return scope.fVariables.get(name);
			}
		}
		return null;
	}
}
