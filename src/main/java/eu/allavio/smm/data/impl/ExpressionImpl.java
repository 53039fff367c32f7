/*
 * Abstract base for expressions, carrying one non-containment reference to an SMMType. getType
 * resolves a proxy on first read and caches the result, basicGetType returns the raw field, and
 * setType replaces the field and notifies listeners. The reflective switches map EXPRESSION__TYPE
 * to these methods, and subclasses handle their own features before delegating here.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.Expression;
import eu.allavio.smm.data.ISMDataPackage;

import eu.allavio.smm.statik.SMMType;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Expression</b></em>'.
 */
public abstract class ExpressionImpl extends EObjectImpl implements Expression {
	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' reference.
	 */
	protected SMMType type;

	protected ExpressionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.EXPRESSION;
	}

	@Override
	public SMMType getType() {
		// Only proxies are resolved; a null or already loaded type is returned at once.
		if (type != null && type.eIsProxy()) {
			InternalEObject oldType = (InternalEObject)type;
			type = (SMMType)eResolveProxy(oldType);
			// A RESOLVE notification fires only when the proxy was actually replaced.
			if (type != oldType) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMDataPackage.EXPRESSION__TYPE, oldType, type));
			}
		}
		return type;
	}

	/**
	 * Never resolves, so the result can be a proxy.
	 */
	public SMMType basicGetType() {
		return type;
	}

	@Override
	public void setType(SMMType newType) {
		SMMType oldType = type;
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.EXPRESSION__TYPE, oldType, type));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.EXPRESSION__TYPE:
				// With resolve false the stored value is returned without loading the referenced
				// type.
				if (resolve) return getType();
				return basicGetType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.EXPRESSION__TYPE:
				setType((SMMType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.EXPRESSION__TYPE:
				// Clearing sets null and sends a SET notification, after which eIsSet returns
				// false.
				setType((SMMType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.EXPRESSION__TYPE:
				return type != null;
		}
		return super.eIsSet(featureID);
	}

} //ExpressionImpl
