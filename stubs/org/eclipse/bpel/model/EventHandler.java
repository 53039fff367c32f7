/*
 * Stand-in for org.eclipse.bpel.model.EventHandler (Eclipse BPEL model): <eventHandlers> in WS-BPEL 2.0.
 */
package org.eclipse.bpel.model;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * Holds no onAlarm list, unlike the real one.
 */
public class EventHandler extends EObjectImpl {

	private final EList<OnEvent> events = new BasicEList<OnEvent>();

	public EList<OnEvent> getEvents() {
		return events;
	}

}
