/*
 * Model object for a named service protocol. It owns its states and transitions and points to one
 * state as the start state. States sit in a containment list with an inverse, so each added state
 * gets its protocol end set. Transitions are owned but keep no back-reference. The start state is
 * a plain reference that may be a proxy and is resolved on read. The reflective eGet, eSet, eUnset
 * and eIsSet switches dispatch the four feature IDs and pass others to EObjectImpl.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.ServiceProtocol;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Service Protocol</b></em>'.
 */
public class ServiceProtocolImpl extends EObjectImpl implements ServiceProtocol {
	/**
	 * The cached value of the '{@link #getStates() <em>States</em>}' containment reference list.
	 */
	protected EList<ProtocolState> states;

	/**
	 * The cached value of the '{@link #getTransitions() <em>Transitions</em>}' containment reference list.
	 */
	protected EList<ProtocolTransition> transitions;

	/**
	 * The cached value of the '{@link #getStartState() <em>Start State</em>}' reference.
	 */
	protected ProtocolState startState;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	protected ServiceProtocolImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SERVICE_PROTOCOL;
	}

	@Override
	public EList<ProtocolState> getStates() {
		if (states == null) {
			// Adding a state through this list sets that state's protocol reference, and removing
			// it clears that reference. The list is created on first call.
			states = new EObjectContainmentWithInverseEList<ProtocolState>(ProtocolState.class, this, ISMBehaviourPackage.SERVICE_PROTOCOL__STATES, ISMBehaviourPackage.PROTOCOL_STATE__PROTOCOL);
		}
		return states;
	}

	@Override
	public EList<ProtocolTransition> getTransitions() {
		if (transitions == null) {
			// Transitions are owned with no inverse feature, so the list only sets this protocol
			// as their container.
			transitions = new EObjectContainmentEList<ProtocolTransition>(ProtocolTransition.class, this, ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS);
		}
		return transitions;
	}

	@Override
	public ProtocolState getStartState() {
		// A proxy start state is resolved on read and replaced in the field. A RESOLVE
		// notification fires only when the resolved object differs.
		if (startState != null && startState.eIsProxy()) {
			InternalEObject oldStartState = (InternalEObject)startState;
			startState = (ProtocolState)eResolveProxy(oldStartState);
			if (startState != oldStartState) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE, oldStartState, startState));
			}
		}
		return startState;
	}

	public ProtocolState basicGetStartState() {
		return startState;
	}

	@Override
	public void setStartState(ProtocolState newStartState) {
		// Stored without checking that the state belongs to the states list. Removing that state
		// from the list leaves this reference unchanged.
		ProtocolState oldStartState = startState;
		startState = newStartState;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE, oldStartState, startState));
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_PROTOCOL__NAME, oldName, name));
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getStates()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				// A state or transition lands here when it is moved to another container, and it
				// is dropped from the matching list without calling back.
				return ((InternalEList<?>)getStates()).basicRemove(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS:
				return ((InternalEList<?>)getTransitions()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				return getStates();
			case ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS:
				return getTransitions();
			case ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE:
				// With resolve false, the raw field is returned and any proxy stays unresolved.
				if (resolve) return getStartState();
				return basicGetStartState();
			case ISMBehaviourPackage.SERVICE_PROTOCOL__NAME:
				return getName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				// The clear detaches every old state and clears its protocol reference before the
				// new collection is added and attached.
				getStates().clear();
				getStates().addAll((Collection<? extends ProtocolState>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS:
				getTransitions().clear();
				getTransitions().addAll((Collection<? extends ProtocolTransition>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE:
				setStartState((ProtocolState)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__NAME:
				setName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				getStates().clear();
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS:
				getTransitions().clear();
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE:
				// Clearing the start state does not remove the state from the states list.
				setStartState((ProtocolState)null);
				return;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__NAME:
				setName(NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_PROTOCOL__STATES:
				return states != null && !states.isEmpty();
			case ISMBehaviourPackage.SERVICE_PROTOCOL__TRANSITIONS:
				return transitions != null && !transitions.isEmpty();
			case ISMBehaviourPackage.SERVICE_PROTOCOL__START_STATE:
				// Reads the raw field, so an unresolved proxy counts as set.
				return startState != null;
			case ISMBehaviourPackage.SERVICE_PROTOCOL__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy gets only the inherited text. Otherwise the name is appended in parentheses.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //ServiceProtocolImpl
