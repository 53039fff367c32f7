/*
 * Concrete protocol state holding a name attribute and an owning protocol. The protocol is stored
 * as the EMF container, not in a field, and is kept in step with the protocol's states list:
 * setProtocol updates both ends, and the eInverse callbacks let the list side update this state
 * without looping. The reflective accessors switch on feature IDs and pass unknown ones to
 * EObjectImpl.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ServiceProtocol;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Protocol State</b></em>'.
 */
public class ProtocolStateImpl extends EObjectImpl implements ProtocolState {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	protected ProtocolStateImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.PROTOCOL_STATE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// Stores any string, including null; the SET notice is sent even if the name did not
		// change.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.PROTOCOL_STATE__NAME, oldName, name));
	}

	@Override
	public ServiceProtocol getProtocol() {
		// Returns null when the container is anything other than a protocol holding the state in
		// states.
		if (eContainerFeatureID() != ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL) return null;
		return (ServiceProtocol)eInternalContainer();
	}

	public NotificationChain basicSetProtocol(ServiceProtocol newProtocol, NotificationChain msgs) {
		// Updates container and feature only; the protocol's states list is not touched here.
		msgs = eBasicSetContainer((InternalEObject)newProtocol, ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL, msgs);
		return msgs;
	}

	@Override
	public void setProtocol(ServiceProtocol newProtocol) {
		// Acts only on a real change of owner or owning feature; re-setting the same protocol just
		// emits a SET notice with equal old and new values.
		if (newProtocol != eInternalContainer() || (eContainerFeatureID() != ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL && newProtocol != null)) {
			// Refuses a protocol that lies inside this state's own containment tree, which would
			// form a cycle.
			if (EcoreUtil.isAncestor(this, newProtocol))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Detach from the previous owner before joining the new one, so the state is never
			// listed twice.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// Goes through the protocol's inverse hook, which inserts this state into states
			// without calling setProtocol again.
			if (newProtocol != null)
				msgs = ((InternalEObject)newProtocol).eInverseAdd(this, ISMBehaviourPackage.SERVICE_PROTOCOL__STATES, ServiceProtocol.class, msgs);
			msgs = basicSetProtocol(newProtocol, msgs);
			// The notices from removal, addition and the container change go out together, once
			// the state is consistent.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL, newProtocol, newProtocol));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				// Invoked when the states list adds this state; any previous container is left
				// first.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetProtocol((ServiceProtocol)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				return basicSetProtocol(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				// Asks the current protocol to drop this state from its states list.
				return eInternalContainer().eInverseRemove(this, ISMBehaviourPackage.SERVICE_PROTOCOL__STATES, ServiceProtocol.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__NAME:
				return getName();
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				return getProtocol();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__NAME:
				setName((String)newValue);
				return;
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				setProtocol((ServiceProtocol)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				setProtocol((ServiceProtocol)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.PROTOCOL_STATE__NAME:
				// With a null default this reduces to name != null; the equals branch would apply
				// only to a non-null default.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL:
				return getProtocol() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// Proxies print only the base text, without a name part.
		if (eIsProxy()) return super.toString();

		// Appends the name to the base text: a state named Idle ends with " (name: Idle)", and a
		// null name prints as "null".
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //ProtocolStateImpl
