/*
 * Abstract EMF base of elements that carry a type and a multiplicity: bounds min and max, both
 * defaulting to 1, an ordering flag defaulting to false, and a plain reference to a model type.
 * Each attribute has a getter and a setter that notifies listeners with the old and new values.
 * The type reference may hold a proxy, which getType resolves on read while basicGetType does not.
 * The reflective eGet, eSet, eUnset and eIsSet switch on feature ids and route to these accessors,
 * boxing and unboxing the primitive attributes on the way.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.TypedMultiElement;

import org.eclipse.emf.common.notify.Notification;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Typed Multi Element</b></em>'.
 */
public abstract class TypedMultiElementImpl extends EObjectImpl implements TypedMultiElement {
	/**
	 * The default value of the '{@link #getMin() <em>Min</em>}' attribute.
	 */
	protected static final int MIN_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getMin() <em>Min</em>}' attribute.
	 */
	protected int min = MIN_EDEFAULT;

	/**
	 * The default value of the '{@link #getMax() <em>Max</em>}' attribute.
	 */
	protected static final int MAX_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getMax() <em>Max</em>}' attribute.
	 */
	protected int max = MAX_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsOrdered() <em>Is Ordered</em>}' attribute.
	 */
	protected static final boolean IS_ORDERED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsOrdered() <em>Is Ordered</em>}' attribute.
	 */
	protected boolean isOrdered = IS_ORDERED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getType() <em>Type</em>}' reference.
	 */
	protected SMMType type;

	protected TypedMultiElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.TYPED_MULTI_ELEMENT;
	}

	@Override
	public int getMin() {
		return min;
	}

	@Override
	public void setMin(int newMin) {
		int oldMin = min;
		// The value is stored as given, with no check against max or against zero.
		min = newMin;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.TYPED_MULTI_ELEMENT__MIN, oldMin, min));
	}

	@Override
	public int getMax() {
		return max;
	}

	@Override
	public void setMax(int newMax) {
		int oldMax = max;
		max = newMax;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.TYPED_MULTI_ELEMENT__MAX, oldMax, max));
	}

	@Override
	public boolean isIsOrdered() {
		return isOrdered;
	}

	@Override
	public void setIsOrdered(boolean newIsOrdered) {
		boolean oldIsOrdered = isOrdered;
		isOrdered = newIsOrdered;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.TYPED_MULTI_ELEMENT__IS_ORDERED, oldIsOrdered, isOrdered));
	}

	@Override
	public SMMType getType() {
		// A resolved proxy replaces the proxy in the field; if resolution fails, the proxy is
		// returned and no RESOLVE notification is sent.
		if (type != null && type.eIsProxy()) {
			InternalEObject oldType = (InternalEObject)type;
			type = (SMMType)eResolveProxy(oldType);
			if (type != oldType) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE, oldType, type));
			}
		}
		return type;
	}

	/**
	 * Returns the field as is, possibly a proxy, so callers can read it without resolving; eGet
	 * uses it when resolve is false.
	 */
	public SMMType basicGetType() {
		return type;
	}

	@Override
	public void setType(SMMType newType) {
		SMMType oldType = type;
		// The type is not contained, so no inverse add or remove happens; only the field changes
		// and a SET is sent.
		type = newType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE, oldType, type));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MIN:
				// The int and boolean values are autoboxed into Integer and Boolean for the Object
				// return.
				return getMin();
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MAX:
				return getMax();
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__IS_ORDERED:
				return isIsOrdered();
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE:
				if (resolve) return getType();
				return basicGetType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MIN:
				// Unboxing throws NullPointerException when newValue is null, and
				// ClassCastException when it is not an Integer.
				setMin((Integer)newValue);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MAX:
				setMax((Integer)newValue);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__IS_ORDERED:
				// The same unboxing rule applies to Boolean.
				setIsOrdered((Boolean)newValue);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE:
				setType((SMMType)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MIN:
				// Unset restores the defaults 1, 1 and false through the setters, so it notifies
				// like any set.
				setMin(MIN_EDEFAULT);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MAX:
				setMax(MAX_EDEFAULT);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__IS_ORDERED:
				setIsOrdered(IS_ORDERED_EDEFAULT);
				return;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE:
				setType((SMMType)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MIN:
				// Attributes count as set only when they differ from their defaults. Example:
				// after setMin(1), eIsSet still reports false for min, while setMin(0) makes it
				// true.
				return min != MIN_EDEFAULT;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__MAX:
				return max != MAX_EDEFAULT;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__IS_ORDERED:
				return isOrdered != IS_ORDERED_EDEFAULT;
			case ISMStatikPackage.TYPED_MULTI_ELEMENT__TYPE:
				// The reference counts as set whenever it is non-null, a proxy included.
				return type != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// The type reference is left out. A default element appends " (min: 1, max: 1, isOrdered:
		// false)".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (min: ");
		result.append(min);
		result.append(", max: ");
		result.append(max);
		result.append(", isOrdered: ");
		result.append(isOrdered);
		result.append(')');
		return result.toString();
	}

} //TypedMultiElementImpl
