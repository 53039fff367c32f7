/*
 * Model class holding one non-containment reference to an exception type. The typed accessors are
 * paired with the reflective eGet, eSet, eUnset and eIsSet switches, which route the
 * THROW__EXCEPTION_TYPE feature ID to them and pass every other ID to SimpleElementImpl. Reading
 * through getExceptionType resolves a proxy lazily and caches the result in the field, while
 * basicGetExceptionType skips that step. Changes are reported only when listeners are attached.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Throw;

import eu.allavio.smm.statik.ExceptionType;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Throw</b></em>'.
 */
public class ThrowImpl extends SimpleElementImpl implements Throw {
	/**
	 * The cached value of the '{@link #getExceptionType() <em>Exception Type</em>}' reference.
	 */
	protected ExceptionType exceptionType;

	protected ThrowImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.THROW;
	}

	@Override
	public ExceptionType getExceptionType() {
		// A proxy stands in for an object not yet loaded; the resolved object replaces the field,
		// so later reads skip resolution.
		if (exceptionType != null && exceptionType.eIsProxy()) {
			InternalEObject oldExceptionType = (InternalEObject)exceptionType;
			exceptionType = (ExceptionType)eResolveProxy(oldExceptionType);
			// RESOLVE is sent only when resolution produced a different object; a proxy that fails
			// to resolve stays in the field unchanged.
			if (exceptionType != oldExceptionType) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.THROW__EXCEPTION_TYPE, oldExceptionType, exceptionType));
			}
		}
		return exceptionType;
	}

	/**
	 * Returns the stored value as is, possibly an unresolved proxy, without loading anything.
	 */
	public ExceptionType basicGetExceptionType() {
		return exceptionType;
	}

	@Override
	public void setExceptionType(ExceptionType newExceptionType) {
		ExceptionType oldExceptionType = exceptionType;
		exceptionType = newExceptionType;
		// SET is sent even when the old and new values are the same object.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.THROW__EXCEPTION_TYPE, oldExceptionType, exceptionType));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.THROW__EXCEPTION_TYPE:
				// With resolve false the caller gets the stored value, proxy included, without
				// triggering a load.
				if (resolve) return getExceptionType();
				return basicGetExceptionType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.THROW__EXCEPTION_TYPE:
				setExceptionType((ExceptionType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.THROW__EXCEPTION_TYPE:
				// Unsetting clears the reference to null, so eIsSet reports false afterwards.
				setExceptionType((ExceptionType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.THROW__EXCEPTION_TYPE:
				return exceptionType != null;
		}
		return super.eIsSet(featureID);
	}

} //ThrowImpl
