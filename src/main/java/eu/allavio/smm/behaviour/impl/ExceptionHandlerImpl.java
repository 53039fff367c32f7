/*
 * Concrete exception handler with two features that behave differently. exceptionType is a plain
 * reference that may be a proxy and is resolved lazily on read. caughtException is a containment:
 * setting it detaches the old value, attaches the new one and only then updates the field,
 * collecting every notice in one chain that is dispatched at the end. eInverseRemove clears the
 * field when the contained reference is taken away from the other side.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import eu.allavio.smm.data.VariableReference;

import eu.allavio.smm.statik.ExceptionType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Exception Handler</b></em>'.
 */
public class ExceptionHandlerImpl extends HandlerImpl implements ExceptionHandler {
	/**
	 * The cached value of the '{@link #getExceptionType() <em>Exception Type</em>}' reference.
	 */
	protected ExceptionType exceptionType;

	/**
	 * The cached value of the '{@link #getCaughtException() <em>Caught Exception</em>}' containment reference.
	 */
	protected VariableReference caughtException;

	protected ExceptionHandlerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.EXCEPTION_HANDLER;
	}

	@Override
	public ExceptionType getExceptionType() {
		// A proxy is swapped for the resolved object once and cached; the RESOLVE notice goes out
		// only when resolution produced a different object.
		if (exceptionType != null && exceptionType.eIsProxy()) {
			InternalEObject oldExceptionType = (InternalEObject)exceptionType;
			exceptionType = (ExceptionType)eResolveProxy(oldExceptionType);
			if (exceptionType != oldExceptionType) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE, oldExceptionType, exceptionType));
			}
		}
		return exceptionType;
	}

	/**
	 * Raw field read for eGet with resolve false, so no proxy is loaded.
	 */
	public ExceptionType basicGetExceptionType() {
		return exceptionType;
	}

	@Override
	public void setExceptionType(ExceptionType newExceptionType) {
		// Notifies SET on every call, including when the value is unchanged.
		ExceptionType oldExceptionType = exceptionType;
		exceptionType = newExceptionType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE, oldExceptionType, exceptionType));
	}

	@Override
	public VariableReference getCaughtException() {
		return caughtException;
	}

	/**
	 * Only updates the field and queues a SET notice; it never touches the inverse side, so
	 * callers must already have handled that.
	 */
	public NotificationChain basicSetCaughtException(VariableReference newCaughtException, NotificationChain msgs) {
		VariableReference oldCaughtException = caughtException;
		caughtException = newCaughtException;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION, oldCaughtException, newCaughtException);
			// Starts a chain when msgs is null, otherwise appends, so one dispatch later delivers
			// the removal, addition and set notices together.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setCaughtException(VariableReference newCaughtException) {
		// Only a real change goes through the containment steps; assigning the same object just
		// emits a SET notice with equal old and new values when listeners exist.
		if (newCaughtException != caughtException) {
			NotificationChain msgs = null;
			// The old value drops this container first; EOPPOSITE_FEATURE_BASE minus this
			// feature's ID is how EMF addresses a containment that has no opposite feature on the
			// child.
			if (caughtException != null)
				msgs = ((InternalEObject)caughtException).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION, null, msgs);
			// Attaching the new value also takes it out of any container it had before.
			if (newCaughtException != null)
				msgs = ((InternalEObject)newCaughtException).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION, null, msgs);
			msgs = basicSetCaughtException(newCaughtException, msgs);
			// Dispatch happens once, after the field is updated, so listeners see the final state.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION, newCaughtException, newCaughtException));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION:
				// Reached when the contained reference is moved elsewhere; only the field is
				// cleared, with no call back into it.
				return basicSetCaughtException(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE:
				// A proxy is resolved only when the caller asks; caughtException has no such
				// choice.
				if (resolve) return getExceptionType();
				return basicGetExceptionType();
			case ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION:
				return getCaughtException();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE:
				setExceptionType((ExceptionType)newValue);
				return;
			case ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION:
				setCaughtException((VariableReference)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE:
				setExceptionType((ExceptionType)null);
				return;
			case ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION:
				setCaughtException((VariableReference)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.EXCEPTION_HANDLER__EXCEPTION_TYPE:
				return exceptionType != null;
			case ISMBehaviourPackage.EXCEPTION_HANDLER__CAUGHT_EXCEPTION:
				return caughtException != null;
		}
		return super.eIsSet(featureID);
	}

} //ExceptionHandlerImpl
