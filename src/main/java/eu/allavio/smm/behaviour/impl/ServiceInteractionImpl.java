/*
 * Abstract base for interactions with a partner service. It holds a reference to an interface
 * operation, a reference to a partner service, and two owned lists of received and sent
 * parameters. The operation reference is two-way: setOperation removes this from the old
 * operation's used-in end, adds it to the new one, stores the field and dispatches the gathered
 * notifications. eInverseAdd and eInverseRemove cover the case where the operation side starts the
 * change. The partner reference is one-way and is simply stored. Either reference may hold a
 * proxy, which the getters resolve on read and write back into the field.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ServiceInteraction;

import eu.allavio.smm.data.InteractionParameter;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.Service;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Service Interaction</b></em>'.
 */
public abstract class ServiceInteractionImpl extends SimpleElementImpl implements ServiceInteraction {
	/**
	 * The cached value of the '{@link #getOperation() <em>Operation</em>}' reference.
	 */
	protected InterfaceOperation operation;

	/**
	 * The cached value of the '{@link #getRcvParameters() <em>Rcv Parameters</em>}' containment reference list.
	 */
	protected EList<InteractionParameter> rcvParameters;

	/**
	 * The cached value of the '{@link #getSndParameters() <em>Snd Parameters</em>}' containment reference list.
	 */
	protected EList<InteractionParameter> sndParameters;

	/**
	 * The cached value of the '{@link #getPartner() <em>Partner</em>}' reference.
	 */
	protected Service partner;

	protected ServiceInteractionImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SERVICE_INTERACTION;
	}

	@Override
	public InterfaceOperation getOperation() {
		// Resolves a proxy on demand and writes the result back, so later reads skip resolution. A
		// RESOLVE notification fires only when resolution produced a different object.
		if (operation != null && operation.eIsProxy()) {
			InternalEObject oldOperation = (InternalEObject)operation;
			operation = (InterfaceOperation)eResolveProxy(oldOperation);
			if (operation != oldOperation) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION, oldOperation, operation));
			}
		}
		return operation;
	}

	/**
	 * Returns the field as it is, possibly an unresolved proxy, without loading anything.
	 */
	public InterfaceOperation basicGetOperation() {
		return operation;
	}

	/**
	 * Writes the field and appends a SET notification to msgs, or starts a chain when msgs is
	 * null. The operation's used-in end is not touched here.
	 */
	public NotificationChain basicSetOperation(InterfaceOperation newOperation, NotificationChain msgs) {
		InterfaceOperation oldOperation = operation;
		operation = newOperation;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION, oldOperation, newOperation);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setOperation(InterfaceOperation newOperation) {
		// Compared by identity, so passing the current operation only sends a SET notification
		// with equal old and new values.
		if (newOperation != operation) {
			NotificationChain msgs = null;
			// The old operation must drop this from its used-in end before the new one adds it.
			// Otherwise the old operation would still list this interaction.
			if (operation != null)
				msgs = ((InternalEObject)operation).eInverseRemove(this, ISMStatikPackage.INTERFACE_OPERATION__USED_IN, InterfaceOperation.class, msgs);
			if (newOperation != null)
				msgs = ((InternalEObject)newOperation).eInverseAdd(this, ISMStatikPackage.INTERFACE_OPERATION__USED_IN, InterfaceOperation.class, msgs);
			msgs = basicSetOperation(newOperation, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION, newOperation, newOperation));
	}

	@Override
	public EList<InteractionParameter> getRcvParameters() {
		if (rcvParameters == null) {
			// A plain containment list with no inverse. The list makes this object the parameter's
			// container, but the parameter keeps no feature pointing back.
			rcvParameters = new EObjectContainmentEList<InteractionParameter>(InteractionParameter.class, this, ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS);
		}
		return rcvParameters;
	}

	@Override
	public EList<InteractionParameter> getSndParameters() {
		if (sndParameters == null) {
			sndParameters = new EObjectContainmentEList<InteractionParameter>(InteractionParameter.class, this, ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS);
		}
		return sndParameters;
	}

	@Override
	public Service getPartner() {
		if (partner != null && partner.eIsProxy()) {
			InternalEObject oldPartner = (InternalEObject)partner;
			partner = (Service)eResolveProxy(oldPartner);
			if (partner != oldPartner) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER, oldPartner, partner));
			}
		}
		return partner;
	}

	public Service basicGetPartner() {
		return partner;
	}

	@Override
	public void setPartner(Service newPartner) {
		// A one-way reference, so no other end is updated. A SET notification fires even when the
		// value is unchanged.
		Service oldPartner = partner;
		partner = newPartner;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER, oldPartner, partner));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				// Reached when an operation adds this to its used-in end. The previous operation
				// is told to drop this first so that only one operation lists it.
				if (operation != null)
					msgs = ((InternalEObject)operation).eInverseRemove(this, ISMStatikPackage.INTERFACE_OPERATION__USED_IN, InterfaceOperation.class, msgs);
				return basicSetOperation((InterfaceOperation)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				return basicSetOperation(null, msgs);
			// Parameters arrive here when moved to another container. There is no matching
			// eInverseAdd case because these lists have no inverse.
			case ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS:
				return ((InternalEList<?>)getRcvParameters()).basicRemove(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS:
				return ((InternalEList<?>)getSndParameters()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				// With resolve false, the raw field is returned, possibly a proxy, so the caller
				// avoids loading the target.
				if (resolve) return getOperation();
				return basicGetOperation();
			case ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS:
				return getRcvParameters();
			case ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS:
				return getSndParameters();
			case ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER:
				if (resolve) return getPartner();
				return basicGetPartner();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				setOperation((InterfaceOperation)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS:
				getRcvParameters().clear();
				getRcvParameters().addAll((Collection<? extends InteractionParameter>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS:
				getSndParameters().clear();
				getSndParameters().addAll((Collection<? extends InteractionParameter>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER:
				setPartner((Service)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				setOperation((InterfaceOperation)null);
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS:
				getRcvParameters().clear();
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS:
				getSndParameters().clear();
				return;
			case ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER:
				setPartner((Service)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_INTERACTION__OPERATION:
				// Tests the raw field, so an unresolved proxy still counts as set.
				return operation != null;
			case ISMBehaviourPackage.SERVICE_INTERACTION__RCV_PARAMETERS:
				return rcvParameters != null && !rcvParameters.isEmpty();
			case ISMBehaviourPackage.SERVICE_INTERACTION__SND_PARAMETERS:
				return sndParameters != null && !sndParameters.isEmpty();
			case ISMBehaviourPackage.SERVICE_INTERACTION__PARTNER:
				return partner != null;
		}
		return super.eIsSet(featureID);
	}

} //ServiceInteractionImpl
