package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.Expression;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.Operation;
import eu.allavio.smm.data.OperationType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Operation</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link eu.allavio.smm.data.impl.OperationImpl#getOperands <em>Operands</em>}</li>
 *   <li>{@link eu.allavio.smm.data.impl.OperationImpl#getOperationType <em>Operation Type</em>}</li>
 * </ul>
 */
public class OperationImpl extends RightHandSideExpressionImpl implements Operation {
	/**
	 * The cached value of the '{@link #getOperands() <em>Operands</em>}' containment reference list.
	 * @see #getOperands()
	 */
	protected EList<Expression> operands;

	/**
	 * The default value of the '{@link #getOperationType() <em>Operation Type</em>}' attribute.
	 * @see #getOperationType()
	 */
	protected static final OperationType OPERATION_TYPE_EDEFAULT = OperationType.ADDITION;

	/**
	 * The cached value of the '{@link #getOperationType() <em>Operation Type</em>}' attribute.
	 * @see #getOperationType()
	 */
	protected OperationType operationType = OPERATION_TYPE_EDEFAULT;

	protected OperationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.OPERATION;
	}

	@Override
	public EList<Expression> getOperands() {
		if (operands == null) {
			// The list is created lazily. The operands feature ID is passed here so
			// that containment and inverse removal are routed to this feature.
			operands = new EObjectContainmentEList<Expression>(Expression.class, this, ISMDataPackage.OPERATION__OPERANDS);
		}
		return operands;
	}

	@Override
	public OperationType getOperationType() {
		return operationType;
	}

	@Override
	public void setOperationType(OperationType newOperationType) {
		OperationType oldOperationType = operationType;
		// Null is stored as the default, ADDITION, so this field is never null.
		operationType = newOperationType == null ? OPERATION_TYPE_EDEFAULT : newOperationType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.OPERATION__OPERATION_TYPE, oldOperationType, operationType));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.OPERATION__OPERANDS:
				// Called when an operand is moved into another container; it removes the operand
				// here without notifying that container back.
				return ((InternalEList<?>)getOperands()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.OPERATION__OPERANDS:
				return getOperands();
			case ISMDataPackage.OPERATION__OPERATION_TYPE:
				return getOperationType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.OPERATION__OPERANDS:
				// Replaces the whole list. Adding an expression that belongs to another container
				// moves it out of that container.
				getOperands().clear();
				getOperands().addAll((Collection<? extends Expression>)newValue);
				return;
			case ISMDataPackage.OPERATION__OPERATION_TYPE:
				setOperationType((OperationType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.OPERATION__OPERANDS:
				// Clearing a containment list detaches the removed operands from this operation.
				getOperands().clear();
				return;
			case ISMDataPackage.OPERATION__OPERATION_TYPE:
				setOperationType(OPERATION_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.OPERATION__OPERANDS:
				// An empty list counts as unset, just like a list that was never created.
				return operands != null && !operands.isEmpty();
			case ISMDataPackage.OPERATION__OPERATION_TYPE:
				// Because null also maps to ADDITION, an explicit ADDITION cannot be told apart
				// from unset; both report false.
				return operationType != OPERATION_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form, without reading its attribute.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (operationType: ");
		result.append(operationType);
		result.append(')');
		return result.toString();
	}

} //OperationImpl
