/*
 * Right-hand-side expression holding a single untyped value attribute whose default is null.
 * setValue replaces the value and notifies listeners, the reflective switches map LITERAL__VALUE
 * to the accessors, and toString appends the value to the inherited description.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.Literal;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Literal</b></em>'.
 */
public class LiteralImpl extends RightHandSideExpressionImpl implements Literal {
	/**
	 * The default value of the '{@link #getValue() <em>Value</em>}' attribute.
	 */
	protected static final Object VALUE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getValue() <em>Value</em>}' attribute.
	 */
	protected Object value = VALUE_EDEFAULT;

	protected LiteralImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.LITERAL;
	}

	@Override
	public Object getValue() {
		return value;
	}

	@Override
	public void setValue(Object newValue) {
		// Any object is accepted, null included; no type check is applied.
		Object oldValue = value;
		value = newValue;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.LITERAL__VALUE, oldValue, value));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.LITERAL__VALUE:
				return getValue();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.LITERAL__VALUE:
				setValue(newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.LITERAL__VALUE:
				// Unset restores the default, null, and sends a SET notification.
				setValue(VALUE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.LITERAL__VALUE:
				// With a null default this reduces to value != null, so a literal holding null
				// counts as unset.
				return VALUE_EDEFAULT == null ? value != null : !VALUE_EDEFAULT.equals(value);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy uses only the inherited text, without the value.
		if (eIsProxy()) return super.toString();

		// Example: value 5 gives the inherited text followed by " (value: 5)"; a null value prints
		// as "null".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (value: ");
		result.append(value);
		result.append(')');
		return result.toString();
	}

} //LiteralImpl
