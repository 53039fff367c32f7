/*
 * Interaction parameter that owns one left-hand-side expression as its target through a
 * containment reference. setTarget detaches the previous target, attaches the new one, records the
 * field through basicSetTarget and dispatches all collected notifications once. The reflective
 * switches map RECEIVE_PARAMETER__TARGET to these accessors and delegate other feature IDs to
 * InteractionParameterImpl.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.ReceiveParameter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Receive Parameter</b></em>'.
 */
public class ReceiveParameterImpl extends InteractionParameterImpl implements ReceiveParameter {
	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' containment reference.
	 */
	protected LeftHandSideExpression target;

	protected ReceiveParameterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.RECEIVE_PARAMETER;
	}

	@Override
	public LeftHandSideExpression getTarget() {
		return target;
	}

	/**
	 * Sets only this side and appends its SET notification to msgs, creating the chain when msgs
	 * is null; the caller dispatches the result.
	 */
	public NotificationChain basicSetTarget(LeftHandSideExpression newTarget, NotificationChain msgs) {
		LeftHandSideExpression oldTarget = target;
		target = newTarget;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.RECEIVE_PARAMETER__TARGET, oldTarget, newTarget);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTarget(LeftHandSideExpression newTarget) {
		// Compared by identity: the same target again skips the inverse calls and sends only a SET
		// whose old and new values match.
		if (newTarget != target) {
			NotificationChain msgs = null;
			// The negative ID built from EOPPOSITE_FEATURE_BASE tells the child that this object's
			// own containment feature is meant, not a declared opposite.
			if (target != null)
				msgs = ((InternalEObject)target).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.RECEIVE_PARAMETER__TARGET, null, msgs);
			// eInverseAdd removes newTarget from its previous container before making this object
			// its container.
			if (newTarget != null)
				msgs = ((InternalEObject)newTarget).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.RECEIVE_PARAMETER__TARGET, null, msgs);
			msgs = basicSetTarget(newTarget, msgs);
			// msgs is null when nothing needed to notify, and then there is nothing to dispatch.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.RECEIVE_PARAMETER__TARGET, newTarget, newTarget));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.RECEIVE_PARAMETER__TARGET:
				// Called when the target is detached from this parameter from the child's side; it
				// only clears the field.
				return basicSetTarget(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.RECEIVE_PARAMETER__TARGET:
				// The contained target is returned as stored, so the resolve flag is not
				// consulted.
				return getTarget();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.RECEIVE_PARAMETER__TARGET:
				setTarget((LeftHandSideExpression)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.RECEIVE_PARAMETER__TARGET:
				// Unset detaches the target through setTarget, which leaves the field null.
				setTarget((LeftHandSideExpression)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.RECEIVE_PARAMETER__TARGET:
				return target != null;
		}
		return super.eIsSet(featureID);
	}

} //ReceiveParameterImpl
