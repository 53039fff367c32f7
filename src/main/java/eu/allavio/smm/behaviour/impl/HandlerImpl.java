/*
 * Abstract base for handlers, whose owning service activity is stored as the EMF container rather
 * than in a field. The handler and the activity's handlers list are two ends of one bidirectional
 * containment: setServiceActivity updates both ends, while eInverseAdd, eInverseRemove and
 * eBasicRemoveFromContainerFeature are the callbacks each end uses to update the other without
 * looping.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ServiceActivity;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * An implementation of the model object '<em><b>Handler</b></em>'.
 */
public abstract class HandlerImpl extends CompositeElementImpl implements Handler {
	protected HandlerImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.HANDLER;
	}

	@Override
	public ServiceActivity getServiceActivity() {
		// A different container feature means another owner holds the handler, so null is returned
		// even though a container exists.
		if (eContainerFeatureID() != ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY) return null;
		return (ServiceActivity)eInternalContainer();
	}

	public NotificationChain basicSetServiceActivity(ServiceActivity newServiceActivity, NotificationChain msgs) {
		// Sets container and feature ID only; the activity's handlers list is left to the caller.
		msgs = eBasicSetContainer((InternalEObject)newServiceActivity, ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY, msgs);
		return msgs;
	}

	@Override
	public void setServiceActivity(ServiceActivity newServiceActivity) {
		// Real work happens only when the container changes, or the same object holds this handler
		// under another feature; otherwise only an equal-value SET notice is sent.
		if (newServiceActivity != eInternalContainer() || (eContainerFeatureID() != ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY && newServiceActivity != null)) {
			// Refuses an activity that lies inside this handler's own containment tree, e.g.
			// handler H containing activity A and then making A the owner of H, which would form a
			// cycle.
			if (EcoreUtil.isAncestor(this, newServiceActivity))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leave the old container first, so the handler never appears in two lists.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// The activity adds this handler to its handlers list through its inverse hook,
			// without calling setServiceActivity again.
			if (newServiceActivity != null)
				msgs = ((InternalEObject)newServiceActivity).eInverseAdd(this, ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS, ServiceActivity.class, msgs);
			msgs = basicSetServiceActivity(newServiceActivity, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY, newServiceActivity, newServiceActivity));
	}

	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				// Called when the activity's list takes this handler; any existing container is
				// left first, so the move is complete.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetServiceActivity((ServiceActivity)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				return basicSetServiceActivity(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				// Asks the current activity to take this handler out of its handlers list before
				// the container changes.
				return eInternalContainer().eInverseRemove(this, ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS, ServiceActivity.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				return getServiceActivity();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				setServiceActivity((ServiceActivity)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				setServiceActivity((ServiceActivity)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY:
				return getServiceActivity() != null;
		}
		return super.eIsSet(featureID);
	}

} //HandlerImpl
