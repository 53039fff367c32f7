/*
 * Concrete Decision node with no features of its own; child handling comes from
 * PathBasedPartitionImpl and its bases, and this class only reports its model class.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Decision</b></em>'.
 */
public class DecisionImpl extends PathBasedPartitionImpl implements Decision {
	protected DecisionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.DECISION;
	}

} //DecisionImpl
