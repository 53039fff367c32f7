/*
 * Concrete EventHandler with no extra features; the service activity link and children come from
 * HandlerImpl, and this class only reports its own model class.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Event Handler</b></em>'.
 */
public class EventHandlerImpl extends HandlerImpl implements EventHandler {
	protected EventHandlerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.EVENT_HANDLER;
	}

} //EventHandlerImpl
