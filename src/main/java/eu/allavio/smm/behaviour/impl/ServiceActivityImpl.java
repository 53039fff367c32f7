/*
 * Holds a service activity's owned variables, handlers and interrupting receives, and records the
 * participant that contains it, as an EMF model object. Each of the three lists is created on
 * first access and keeps the child's own back-reference in step. The participant is not stored in
 * a field: it is this object's EMF container, read back only when the container feature ID is the
 * participant feature. setParticipant leaves any old container, registers with the new
 * participant's behaviours end, moves the container pointer, and then dispatches all collected
 * notifications at once. The reflective eGet, eSet, eUnset and eIsSet switches route feature IDs
 * to these accessors and pass unknown IDs to the superclass.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.ServiceActivity;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.Variable;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.Participant;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Service Activity</b></em>'.
 */
public class ServiceActivityImpl extends CompositeElementImpl implements ServiceActivity {
	/**
	 * The cached value of the '{@link #getVariables() <em>Variables</em>}' containment reference list.
	 */
	protected EList<Variable> variables;

	/**
	 * The cached value of the '{@link #getHandlers() <em>Handlers</em>}' containment reference list.
	 */
	protected EList<Handler> handlers;

	/**
	 * The cached value of the '{@link #getInterruptingReceives() <em>Interrupting Receives</em>}' containment reference list.
	 */
	protected EList<Receive> interruptingReceives;

	protected ServiceActivityImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.SERVICE_ACTIVITY;
	}

	/**
	 * The list is built on first call, so an activity with no variables never allocates one. The
	 * inverse ID passed to it makes every add or remove also update the variable's
	 * service-activity reference, so callers never set both ends.
	 */
	@Override
	public EList<Variable> getVariables() {
		if (variables == null) {
			variables = new EObjectContainmentWithInverseEList<Variable>(Variable.class, this, ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES, ISMDataPackage.VARIABLE__SERVICE_ACTIVITY);
		}
		return variables;
	}

	@Override
	public EList<Handler> getHandlers() {
		if (handlers == null) {
			handlers = new EObjectContainmentWithInverseEList<Handler>(Handler.class, this, ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS, ISMBehaviourPackage.HANDLER__SERVICE_ACTIVITY);
		}
		return handlers;
	}

	@Override
	public EList<Receive> getInterruptingReceives() {
		if (interruptingReceives == null) {
			interruptingReceives = new EObjectContainmentWithInverseEList<Receive>(Receive.class, this, ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES, ISMBehaviourPackage.RECEIVE__INTERRUPTING);
		}
		return interruptingReceives;
	}

	@Override
	public Participant getParticipant() {
		// If this object is contained through any other feature, the result is null even though
		// eInternalContainer is non-null, which avoids a wrong cast.
		if (eContainerFeatureID() != ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT) return null;
		return (Participant)eInternalContainer();
	}

	/**
	 * Only moves the container pointer and queues a notification on msgs. It never touches the
	 * participant's behaviours list, so it suits the inverse paths where the other end has already
	 * updated itself.
	 */
	public NotificationChain basicSetParticipant(Participant newParticipant, NotificationChain msgs) {
		msgs = eBasicSetContainer((InternalEObject)newParticipant, ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT, msgs);
		return msgs;
	}

	@Override
	public void setParticipant(Participant newParticipant) {
		// The move is done when the new participant differs from the current container, or when it
		// is the same object but holds this through another feature. Otherwise only a SET
		// notification with equal old and new values is sent.
		if (newParticipant != eInternalContainer() || (eContainerFeatureID() != ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT && newParticipant != null)) {
			// Refuses to let this become its own ancestor, which would form a containment cycle.
			if (EcoreUtil.isAncestor(this, newParticipant))
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			NotificationChain msgs = null;
			// Leaving the old container first removes this from whatever list held it, so the
			// object never sits in two containers.
			if (eInternalContainer() != null)
				msgs = eBasicRemoveFromContainer(msgs);
			// The participant records this under its behaviours feature before the container
			// pointer changes. Notifications from both ends gather in msgs.
			if (newParticipant != null)
				msgs = ((InternalEObject)newParticipant).eInverseAdd(this, ISMStatikPackage.PARTICIPANT__BEHAVIOURS, Participant.class, msgs);
			msgs = basicSetParticipant(newParticipant, msgs);
			// A single dispatch at the end means listeners see the move only after both ends
			// agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT, newParticipant, newParticipant));
	}

	/**
	 * The other end of a bidirectional reference calls this after it has updated itself, so each
	 * case changes only this side. The list cases use basicAdd, which does not call back to the
	 * child.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getVariables()).basicAdd(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getHandlers()).basicAdd(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getInterruptingReceives()).basicAdd(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				// A participant adopting this must first pull it out of its current container, or
				// it would be contained twice.
				if (eInternalContainer() != null)
					msgs = eBasicRemoveFromContainer(msgs);
				return basicSetParticipant((Participant)otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				return ((InternalEList<?>)getVariables()).basicRemove(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				return ((InternalEList<?>)getHandlers()).basicRemove(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				return ((InternalEList<?>)getInterruptingReceives()).basicRemove(otherEnd, msgs);
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				// The participant has already dropped this, so only the container pointer is
				// cleared here.
				return basicSetParticipant(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * eBasicRemoveFromContainer calls this. When this object is held through the participant
	 * feature, the participant is told to drop it from its behaviours end.
	 */
	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(NotificationChain msgs) {
		switch (eContainerFeatureID()) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				return eInternalContainer().eInverseRemove(this, ISMStatikPackage.PARTICIPANT__BEHAVIOURS, Participant.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				return getVariables();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				return getHandlers();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				return getInterruptingReceives();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				return getParticipant();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				// Replaces the whole list. The clear detaches every old child and clears its
				// back-reference, then addAll attaches each new one. newValue must be a
				// Collection, or the cast fails.
				getVariables().clear();
				getVariables().addAll((Collection<? extends Variable>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				getHandlers().clear();
				getHandlers().addAll((Collection<? extends Handler>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				getInterruptingReceives().clear();
				getInterruptingReceives().addAll((Collection<? extends Receive>)newValue);
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				setParticipant((Participant)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				getVariables().clear();
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				getHandlers().clear();
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				getInterruptingReceives().clear();
				return;
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				setParticipant((Participant)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.SERVICE_ACTIVITY__VARIABLES:
				// An uncreated list and an empty list both count as unset, and the field is read
				// directly so this check never creates the list.
				return variables != null && !variables.isEmpty();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__HANDLERS:
				return handlers != null && !handlers.isEmpty();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES:
				return interruptingReceives != null && !interruptingReceives.isEmpty();
			case ISMBehaviourPackage.SERVICE_ACTIVITY__PARTICIPANT:
				return getParticipant() != null;
		}
		return super.eIsSet(featureID);
	}

} //ServiceActivityImpl
