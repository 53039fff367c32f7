/*
 * Abstract base for the receive and send parameters, holding one non-containment reference to a
 * statik InterfaceParameter. The typed getter resolves a proxy on access and reports the
 * replacement, while basicGetOperationParameter returns the stored value unchanged. The reflective
 * eGet, eSet, eUnset and eIsSet route this feature's ID to those methods and pass any other ID to
 * the superclass.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.InteractionParameter;
import eu.allavio.smm.statik.InterfaceParameter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Interaction Parameter</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link eu.allavio.smm.data.impl.InteractionParameterImpl#getOperationParameter <em>Operation Parameter</em>}</li>
 * </ul>
 */
public abstract class InteractionParameterImpl extends EObjectImpl implements InteractionParameter {
	/**
	 * The cached value of the '{@link #getOperationParameter() <em>Operation Parameter</em>}' reference.
	 * @see #getOperationParameter()
	 */
	protected InterfaceParameter operationParameter;

	protected InteractionParameterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.INTERACTION_PARAMETER;
	}

	@Override
	public InterfaceParameter getOperationParameter() {
		// A proxy stands for an object in a resource that may not be loaded yet; eResolveProxy
		// returns the real object, or the same proxy if it cannot be resolved.
		if (operationParameter != null && operationParameter.eIsProxy()) {
			InternalEObject oldOperationParameter = (InternalEObject)operationParameter;
			operationParameter = (InterfaceParameter)eResolveProxy(oldOperationParameter);
			// A RESOLVE notification is sent only when resolution produced a different object.
			if (operationParameter != oldOperationParameter) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER, oldOperationParameter, operationParameter));
			}
		}
		return operationParameter;
	}

	/**
	 * Skips proxy resolution; eGet uses it when resolve is false.
	 */
	public InterfaceParameter basicGetOperationParameter() {
		return operationParameter;
	}

	@Override
	public void setOperationParameter(InterfaceParameter newOperationParameter) {
		InterfaceParameter oldOperationParameter = operationParameter;
		operationParameter = newOperationParameter;
		// Listeners receive a SET with the old and new values, even when the two are identical.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER, oldOperationParameter, operationParameter));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER:
				if (resolve) return getOperationParameter();
				return basicGetOperationParameter();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER:
				setOperationParameter((InterfaceParameter)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER:
				// Unsetting stores null, which eIsSet then reports as not set.
				setOperationParameter((InterfaceParameter)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.INTERACTION_PARAMETER__OPERATION_PARAMETER:
				return operationParameter != null;
		}
		return super.eIsSet(featureID);
	}

} //InteractionParameterImpl
