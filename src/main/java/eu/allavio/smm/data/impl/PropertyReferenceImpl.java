/*
 * Left-hand-side expression that pairs an owned parent left-hand-side expression with a referenced
 * message property. The parent is a containment reference, updated through paired inverse calls
 * and one dispatched notification chain. The property is a non-containment reference, resolved
 * lazily from a proxy when read. The reflective switches route PROPERTY_REFERENCE__PARENT and
 * PROPERTY_REFERENCE__PROPERTY to the typed methods and pass every other ID to
 * LeftHandSideExpressionImpl.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.PropertyReference;

import eu.allavio.smm.statik.MessageProperty;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Property Reference</b></em>'.
 */
public class PropertyReferenceImpl extends LeftHandSideExpressionImpl implements PropertyReference {
	/**
	 * The cached value of the '{@link #getParent() <em>Parent</em>}' containment reference.
	 */
	protected LeftHandSideExpression parent;

	/**
	 * The cached value of the '{@link #getProperty() <em>Property</em>}' reference.
	 */
	protected MessageProperty property;

	protected PropertyReferenceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.PROPERTY_REFERENCE;
	}

	@Override
	public LeftHandSideExpression getParent() {
		return parent;
	}

	/**
	 * Writes only this object's field and adds a SET notification to msgs, or starts the chain
	 * when msgs is null; the parent's container link is left to the caller.
	 */
	public NotificationChain basicSetParent(LeftHandSideExpression newParent, NotificationChain msgs) {
		LeftHandSideExpression oldParent = parent;
		parent = newParent;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.PROPERTY_REFERENCE__PARENT, oldParent, newParent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setParent(LeftHandSideExpression newParent) {
		// Setting the same parent again does no inverse work and only sends a SET with equal old
		// and new values.
		if (newParent != parent) {
			NotificationChain msgs = null;
			// The current parent is detached from this container before the replacement is
			// attached.
			if (parent != null)
				msgs = ((InternalEObject)parent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.PROPERTY_REFERENCE__PARENT, null, msgs);
			// newParent is taken out of any previous container, so only this object owns it.
			if (newParent != null)
				msgs = ((InternalEObject)newParent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.PROPERTY_REFERENCE__PARENT, null, msgs);
			msgs = basicSetParent(newParent, msgs);
			// Notifications from both children and from this object go out in one batch, after all
			// fields are updated.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.PROPERTY_REFERENCE__PARENT, newParent, newParent));
	}

	@Override
	public MessageProperty getProperty() {
		// Only a proxy is resolved, and the resolved object replaces the field, so resolution
		// happens once.
		if (property != null && property.eIsProxy()) {
			InternalEObject oldProperty = (InternalEObject)property;
			property = (MessageProperty)eResolveProxy(oldProperty);
			// A proxy that did not resolve leaves the field unchanged and sends nothing.
			if (property != oldProperty) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMDataPackage.PROPERTY_REFERENCE__PROPERTY, oldProperty, property));
			}
		}
		return property;
	}

	/**
	 * Returns the stored value without resolving it, proxy included.
	 */
	public MessageProperty basicGetProperty() {
		return property;
	}

	@Override
	public void setProperty(MessageProperty newProperty) {
		// Plain reference with no inverse calls, because this object does not own the property.
		MessageProperty oldProperty = property;
		property = newProperty;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.PROPERTY_REFERENCE__PROPERTY, oldProperty, property));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.PROPERTY_REFERENCE__PARENT:
				// Only the parent is contained, so only its removal can arrive here from the other
				// side.
				return basicSetParent(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.PROPERTY_REFERENCE__PARENT:
				return getParent();
			case ISMDataPackage.PROPERTY_REFERENCE__PROPERTY:
				// resolve decides whether a proxy property is loaded; the contained parent is
				// returned as stored either way.
				if (resolve) return getProperty();
				return basicGetProperty();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.PROPERTY_REFERENCE__PARENT:
				setParent((LeftHandSideExpression)newValue);
				return;
			case ISMDataPackage.PROPERTY_REFERENCE__PROPERTY:
				setProperty((MessageProperty)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.PROPERTY_REFERENCE__PARENT:
				// Clearing the parent goes through setParent, so the removed expression's
				// container link is cleared as well.
				setParent((LeftHandSideExpression)null);
				return;
			case ISMDataPackage.PROPERTY_REFERENCE__PROPERTY:
				setProperty((MessageProperty)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.PROPERTY_REFERENCE__PARENT:
				return parent != null;
			case ISMDataPackage.PROPERTY_REFERENCE__PROPERTY:
				// Each feature counts as set when its field is non-null; an unresolved proxy also
				// counts as set.
				return property != null;
		}
		return super.eIsSet(featureID);
	}

} //PropertyReferenceImpl
