/*
 * Concrete CompensateAll node with no features of its own; everything else is inherited from
 * SimpleElementImpl, and this class only reports its own model class.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Compensate All</b></em>'.
 */
public class CompensateAllImpl extends SimpleElementImpl implements CompensateAll {
	protected CompensateAllImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.COMPENSATE_ALL;
	}

} //CompensateAllImpl
