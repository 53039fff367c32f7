package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.LeftHandSideExpression;

import org.eclipse.emf.ecore.EClass;

/**
 * An implementation of the model object '<em><b>Left Hand Side Expression</b></em>'.
 */
public abstract class LeftHandSideExpressionImpl extends RightHandSideExpressionImpl implements LeftHandSideExpression {
	/**
	 * Abstract; it adds no features of its own beyond what it inherits from
	 * RightHandSideExpressionImpl.
	 */
	protected LeftHandSideExpressionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.LEFT_HAND_SIDE_EXPRESSION;
	}

} //LeftHandSideExpressionImpl
