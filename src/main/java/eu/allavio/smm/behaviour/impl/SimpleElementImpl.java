/*
 * Abstract model class adding no features of its own; its only behaviour is reporting the
 * SIMPLE_ELEMENT metaclass, which concrete subclasses replace with their own.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.SimpleElement;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Simple Element</b></em>'.
 */
public abstract class SimpleElementImpl extends ServiceElementImpl implements SimpleElement {
	protected SimpleElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SIMPLE_ELEMENT;
	}

} //SimpleElementImpl
