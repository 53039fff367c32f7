/*
 * Base model object for service elements. It stores a name and links the element to the composite
 * parent that contains it. The parent is this object's EMF container, not a field. setParent keeps
 * the parent's children end and this container pointer in step: it detaches from any old
 * container, asks the new parent to add this, sets the container, and fires all notifications
 * together. The reflective eGet, eSet, eUnset and eIsSet switches handle the name and parent
 * feature IDs and pass any other ID to EObjectImpl.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ServiceElement;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Service Element</b></em>'.
 */
public abstract class ServiceElementImpl extends EObjectImpl implements ServiceElement {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	protected ServiceElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SERVICE_ELEMENT;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// The old value is captured before the write so the SET notification carries both values.
		// Listeners are notified even when the name did not change, since nothing compares the
		// two.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_ELEMENT__NAME, oldName, name));
	}

	@Override
	public CompositeElement getParent() {
		// Returns null when the container holds this through some other feature.
		if (eContainerFeatureID() != ISMBehaviourPackage.SERVICE_ELEMENT__PARENT) return null;
		return (CompositeElement)eInternalContainer();
	}

	public NotificationChain basicSetParent(CompositeElement newParent, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newParent, ISMBehaviourPackage.SERVICE_ELEMENT__PARENT, msgs);
		return msgs;
	}

	@Override
	public void setParent(CompositeElement newParent) {
		// The move is skipped when newParent is already the container under the parent feature. In
		// that case only a SET notification with identical old and new values goes out.
		if (newParent != eInternalContainer() || (eContainerFeatureID() != ISMBehaviourPackage.SERVICE_ELEMENT__PARENT && newParent != null)) {
			if (EcoreUtil.isAncestor(this, newParent))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			if (newParent != null)
				msgs = ((InternalEObject)newParent).eInverseAdd(this, ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN, CompositeElement.class, msgs);
			msgs = basicSetParent(newParent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_ELEMENT__PARENT, newParent, newParent));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				// Reached when a parent's children feature adopts this. Any former container is
				// left first so this ends up in exactly one container.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetParent((CompositeElement)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				return basicSetParent(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				// When held as a child, asks the parent to remove this from its children end
				// rather than only clearing the pointer here.
				return eInternalContainer().eInverseRemove(this, ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN, CompositeElement.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__NAME:
				return getName();
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				return getParent();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__NAME:
				setName((String)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				setParent((CompositeElement)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__NAME:
				// Unsetting restores the null default, so eIsSet reports false afterwards.
				setName(NAME_EDEFAULT);
				return;
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				setParent((CompositeElement)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ELEMENT__NAME:
				// Because the default is null, the name counts as set whenever it is non-null.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ISMBehaviourPackage.SERVICE_ELEMENT__PARENT:
				return getParent() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy gets only the inherited text. Otherwise the name is appended, giving a suffix
		// like " (name: null)" for an unnamed element.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //ServiceElementImpl
