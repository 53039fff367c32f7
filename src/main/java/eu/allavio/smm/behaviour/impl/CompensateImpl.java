/*
 * Concrete Compensate node holding a non-containment reference to a ServiceActivity. The typed
 * getter and setter and the reflective eGet, eSet, eUnset and eIsSet, which switch on the feature
 * ID, all go through the single target field, and unknown IDs fall through to the superclass. A
 * resolving read may swap a proxy for the real object and announce the swap.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ServiceActivity;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Compensate</b></em>'.
 */
public class CompensateImpl extends SimpleElementImpl implements Compensate {
	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' reference.
	 */
	protected ServiceActivity target;

	protected CompensateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.COMPENSATE;
	}

	@Override
	public ServiceActivity getTarget() {
		// A proxy target is resolved on read and the result cached in the field, so later reads
		// skip resolution; listeners get a RESOLVE notice only when resolution produced a
		// different object.
		if (target != null && target.eIsProxy()) {
			InternalEObject oldTarget = (InternalEObject)target;
			target = (ServiceActivity)eResolveProxy(oldTarget);
			if (target != oldTarget) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.COMPENSATE__TARGET, oldTarget, target));
			}
		}
		return target;
	}

	/**
	 * Returns the stored value without proxy resolution; eGet uses it when resolve is false.
	 */
	public ServiceActivity basicGetTarget() {
		return target;
	}

	@Override
	public void setTarget(ServiceActivity newTarget) {
		// The old value is kept so the SET notice carries both values; there is no equality check,
		// so setting the same value still notifies.
		ServiceActivity oldTarget = target;
		target = newTarget;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.COMPENSATE__TARGET, oldTarget, target));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPENSATE__TARGET:
				if (resolve) return getTarget();
				return basicGetTarget();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPENSATE__TARGET:
				setTarget((ServiceActivity)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPENSATE__TARGET:
				setTarget((ServiceActivity)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPENSATE__TARGET:
				// Unset means null; eUnset stores null, so a following eIsSet returns false.
				return target != null;
		}
		return super.eIsSet(featureID);
	}

} //CompensateImpl
