/*
 * Abstract expression class adding no features to ExpressionImpl; its only behaviour is reporting
 * the RIGHT_HAND_SIDE_EXPRESSION metaclass, which concrete subclasses such as LiteralImpl override
 * with their own.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.RightHandSideExpression;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Right Hand Side Expression</b></em>'.
 */
public abstract class RightHandSideExpressionImpl extends ExpressionImpl implements RightHandSideExpression {
	protected RightHandSideExpressionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.RIGHT_HAND_SIDE_EXPRESSION;
	}

} //RightHandSideExpressionImpl
