/*
 * Concrete CompensationHandler with no extra features; its service activity link and children come
 * from HandlerImpl and CompositeElementImpl, and this class only reports its own model class.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Compensation Handler</b></em>'.
 */
public class CompensationHandlerImpl extends HandlerImpl implements CompensationHandler {
	protected CompensationHandlerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.COMPENSATION_HANDLER;
	}

} //CompensationHandlerImpl
