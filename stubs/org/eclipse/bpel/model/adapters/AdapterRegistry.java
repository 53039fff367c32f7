/*
 * Stand-in for org.eclipse.bpel.model.adapters.AdapterRegistry (Eclipse BPEL model): finds an
 * EObject's adapter of a type; a namespace map is attached on first request.
 */
package org.eclipse.bpel.model.adapters;

import java.util.LinkedHashMap;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.ecore.EObject;

public class AdapterRegistry {

	public static final AdapterRegistry INSTANCE = new AdapterRegistry();

	/**
	 * Returns the adapter of the given type attached to the object, attaching a new namespace map
	 * if that is the type asked for; null otherwise.
	 */
	public Object adapt(EObject target, Class<?> type) {
		for (Adapter adapter : target.eAdapters()) {
			if (adapter.isAdapterForType(type)) {
				return adapter;
			}
		}
		// No adapter factories are consulted, unlike the real registry: only a namespace map is
		// made, and other missing types give null.
		if (type != INamespaceMap.class) {
			return null;
		}
		NamespaceMap map = new NamespaceMap();
		target.eAdapters().add(map);
		return map;
	}

	private static class NamespaceMap extends LinkedHashMap<String, String> implements INamespaceMap<String, String>,
			Adapter {

		private static final long serialVersionUID = 1L;

		private Notifier target;

		public void notifyChanged(Notification notification) {
		}

		public Notifier getTarget() {
			return target;
		}

		public void setTarget(Notifier newTarget) {
			target = newTarget;
		}

		public boolean isAdapterForType(Object type) {
			return type == INamespaceMap.class;
		}

	}

}
