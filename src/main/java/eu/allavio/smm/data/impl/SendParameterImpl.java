/*
 * Interaction parameter that owns one right-hand-side expression as its source through a
 * containment reference. setSource detaches the old source, attaches the new one, stores the field
 * through basicSetSource and dispatches every collected notification in one call. The reflective
 * switches map SEND_PARAMETER__SOURCE to these accessors and pass other feature IDs on to
 * InteractionParameterImpl.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.RightHandSideExpression;
import eu.allavio.smm.data.SendParameter;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Send Parameter</b></em>'.
 */
public class SendParameterImpl extends InteractionParameterImpl implements SendParameter {
	/**
	 * The cached value of the '{@link #getSource() <em>Source</em>}' containment reference.
	 */
	protected RightHandSideExpression source;

	protected SendParameterImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.SEND_PARAMETER;
	}

	@Override
	public RightHandSideExpression getSource() {
		return source;
	}

	/**
	 * Updates only this object's field and adds its SET notification to msgs, or starts the chain
	 * when msgs is null; the child's container link and the dispatch are the caller's job.
	 */
	public NotificationChain basicSetSource(RightHandSideExpression newSource, NotificationChain msgs) {
		RightHandSideExpression oldSource = source;
		source = newSource;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.SEND_PARAMETER__SOURCE, oldSource, newSource);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSource(RightHandSideExpression newSource) {
		// The same source again causes no inverse calls, only a SET notification with identical
		// old and new values.
		if (newSource != source) {
			NotificationChain msgs = null;
			// The outgoing source is released from this container first, so it no longer reports
			// this parameter as its container.
			if (source != null)
				msgs = ((InternalEObject)source).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.SEND_PARAMETER__SOURCE, null, msgs);
			// Attaching also removes newSource from any earlier container, so a source expression
			// belongs to one parameter at a time.
			if (newSource != null)
				msgs = ((InternalEObject)newSource).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.SEND_PARAMETER__SOURCE, null, msgs);
			msgs = basicSetSource(newSource, msgs);
			// Everything is dispatched together once the fields on both sides are consistent; a
			// null chain means nothing needed to notify.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.SEND_PARAMETER__SOURCE, newSource, newSource));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.SEND_PARAMETER__SOURCE:
				// Reached when the source child is removed from this parameter from its own side;
				// it clears the field without calling back.
				return basicSetSource(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.SEND_PARAMETER__SOURCE:
				// The contained source is returned as stored, whatever the resolve flag says.
				return getSource();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.SEND_PARAMETER__SOURCE:
				setSource((RightHandSideExpression)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.SEND_PARAMETER__SOURCE:
				// Unset goes through setSource, so the removed source is detached and the field
				// becomes null.
				setSource((RightHandSideExpression)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.SEND_PARAMETER__SOURCE:
				// The source counts as set exactly when it is non-null.
				return source != null;
		}
		return super.eIsSet(featureID);
	}

} //SendParameterImpl
