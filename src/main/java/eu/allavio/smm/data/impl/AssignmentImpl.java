/*
 * Statement model object that owns two child expressions, a target and a source, through
 * containment references. The public setters keep both ends of each containment consistent: the
 * old child is detached with eInverseRemove, the new one attached with eInverseAdd, and basicSet
 * then stores the field. All resulting notifications are gathered in one chain and dispatched
 * together. The reflective switches route ASSIGNMENT__TARGET and ASSIGNMENT__SOURCE to these
 * accessors, and eInverseRemove lets a child that leaves this container clear the matching field.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.RightHandSideExpression;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Assignment</b></em>'.
 */
public class AssignmentImpl extends StatementImpl implements Assignment {
	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' containment reference.
	 */
	protected LeftHandSideExpression target;

	/**
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference.
	 */
	protected RightHandSideExpression source;

	protected AssignmentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.ASSIGNMENT;
	}

	@Override
	public LeftHandSideExpression getTarget() {
		return target;
	}

	/**
	 * Writes only this object's field and leaves the child's container link to the caller. It adds
	 * its SET notification to msgs, or starts the chain with it when msgs is null, and returns the
	 * chain for the caller to dispatch.
	 */
	public NotificationChain basicSetTarget(LeftHandSideExpression newTarget, NotificationChain msgs) {
		LeftHandSideExpression oldTarget = target;
		target = newTarget;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.ASSIGNMENT__TARGET, oldTarget, newTarget);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setTarget(LeftHandSideExpression newTarget) {
		// Identity comparison: assigning the same child again skips all inverse bookkeeping and
		// only sends a SET whose old and new values are equal.
		if (newTarget != target) {
			NotificationChain msgs = null;
			// The negative ID made from EOPPOSITE_FEATURE_BASE tells the child that the link is
			// this object's own containment feature, not a declared opposite on the child.
			if (target != null)
				msgs = ((InternalEObject)target).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.ASSIGNMENT__TARGET, null, msgs);
			// eInverseAdd first removes newTarget from any previous container, so one expression
			// is never the target of two assignments at once.
			if (newTarget != null)
				msgs = ((InternalEObject)newTarget).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.ASSIGNMENT__TARGET, null, msgs);
			// The field is written after both inverse calls, so their notifications come before
			// this object's SET in the chain.
			msgs = basicSetTarget(newTarget, msgs);
			// msgs is still null when nothing in the exchange needed to notify, and then nothing
			// is dispatched.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.ASSIGNMENT__TARGET, newTarget, newTarget));
	}

	@Override
	public RightHandSideExpression getSource() {
		return source;
	}

	public NotificationChain basicSetSource(RightHandSideExpression newSource, NotificationChain msgs) {
		RightHandSideExpression oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.ASSIGNMENT__SOURCE, oldSource, newSource);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSource(RightHandSideExpression newSource) {
		// Same detach, attach, store and dispatch sequence as setTarget, applied to the source
		// expression.
		if (newSource != source) {
			NotificationChain msgs = null;
			if (source != null)
				msgs = ((InternalEObject)source).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.ASSIGNMENT__SOURCE, null, msgs);
			if (newSource != null)
				msgs = ((InternalEObject)newSource).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.ASSIGNMENT__SOURCE, null, msgs);
			msgs = basicSetSource(newSource, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.ASSIGNMENT__SOURCE, newSource, newSource));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.ASSIGNMENT__TARGET:
				// Reached when the target child is removed from this container from the child's
				// side; it only clears the field, because the child already handles its own link.
				return basicSetTarget(null, msgs);
			case ISMDataPackage.ASSIGNMENT__SOURCE:
				return basicSetSource(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.ASSIGNMENT__TARGET:
				// Contained children are returned as stored, so the resolve flag is not consulted
				// for either feature.
				return getTarget();
			case ISMDataPackage.ASSIGNMENT__SOURCE:
				return getSource();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.ASSIGNMENT__TARGET:
				setTarget((LeftHandSideExpression)newValue);
				return;
			case ISMDataPackage.ASSIGNMENT__SOURCE:
				setSource((RightHandSideExpression)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.ASSIGNMENT__TARGET:
				// Unsetting goes through setTarget, so the removed child also loses this object as
				// its container.
				setTarget((LeftHandSideExpression)null);
				return;
			case ISMDataPackage.ASSIGNMENT__SOURCE:
				setSource((RightHandSideExpression)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.ASSIGNMENT__TARGET:
				// A feature counts as set exactly when its child is non-null.
				return target != null;
			case ISMDataPackage.ASSIGNMENT__SOURCE:
				return source != null;
		}
		return super.eIsSet(featureID);
	}

} //AssignmentImpl
