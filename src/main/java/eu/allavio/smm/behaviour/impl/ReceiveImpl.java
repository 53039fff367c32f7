/*
 * Implements a Receive element of the behaviour model on EMF's reflective object base. It adds a
 * one-to-one reply link to a Reply and an optional containment under a ServiceActivity through
 * that activity's interrupting-receives feature. Each public setter updates both ends of its
 * bidirectional link: it detaches the old partner, attaches the new one through eInverseAdd,
 * stores the local value with a basicSet method, and only then dispatches the collected
 * notifications. The e-prefixed reflective methods route feature IDs to these same accessors, so
 * generic EMF code and typed calls share one path.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.ServiceActivity;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Receive</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link eu.allavio.smm.behaviour.impl.ReceiveImpl#getReply <em>Reply</em>}</li>
 *   <li>{@link eu.allavio.smm.behaviour.impl.ReceiveImpl#getInterrupting <em>Interrupting</em>}</li>
 * </ul>
 */
public class ReceiveImpl extends ServiceInteractionImpl implements Receive {
	// Feature IDs: 6 = reply, 7 = interrupting (container); 6 on Reply is its receive feature,
	// 5 on ServiceActivity is the opposite of interrupting.

	/**
	 * The cached value of the '{@link #getReply() <em>Reply</em>}' reference.
	 * @see #getReply()
	 */
	protected Reply reply;

	protected ReceiveImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective EMF code resolves this object's features through the returned metaclass, and
		// the RECEIVE__ IDs in the switches below are numbered within it.
		return ISMBehaviourPackage.Literals.RECEIVE;
	}

	/**
	 * Gets the reply.
	 *
	 * @return the reply
	 */
	@Override
	public Reply getReply() {
		// The stored reference may be an unloaded proxy, and the first typed read replaces it in
		// the field with the resolved object.
		if (this.reply != null && this.reply.eIsProxy()) {
			final InternalEObject oldReply = (InternalEObject) this.reply;
			this.reply = (Reply) eResolveProxy(oldReply);
			// A RESOLVE notification goes out only when resolution produced a different object; an
			// unresolvable proxy comes back unchanged from eResolveProxy and stays in the field
			// silently.
			if (this.reply != oldReply && eNotificationRequired()) {
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.RECEIVE__REPLY, oldReply,
						this.reply));
			}
		}
		return this.reply;
	}

	/**
	 * Basic get reply.
	 *
	 * @return the reply
	 */
	public Reply basicGetReply() {
		// Skips proxy resolution and may return a proxy; eGet uses it when resolve is false.
		return this.reply;
	}

	/**
	 * Basic set reply.
	 *
	 * @param newReply the new reply
	 * @param msgs the notification chain
	 * @return the result notification chain
	 */
	public NotificationChain basicSetReply(final Reply newReply, NotificationChain msgs) {
		// Changes this side only and never touches the Reply's back reference; setReply and
		// eInverseAdd handle the opposite end before calling it.
		final Reply oldReply = this.reply;
		this.reply = newReply;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					ISMBehaviourPackage.RECEIVE__REPLY, oldReply, newReply);
			// With no chain yet, the notification itself becomes the chain, since
			// ENotificationImpl is a NotificationChain; later ones are appended so a single
			// dispatch delivers them all.
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * Sets the reply.
	 *
	 * @param newReply the new reply
	 */
	@Override
	public void setReply(final Reply newReply) {
		// Worked case: A is paired with R1 and B with R2. A.setReply(R2) first clears R1's
		// receive, then R2's eInverseAdd drops B (B's reply becomes null) and points R2 at A, and
		// finally A stores R2.
		if (newReply != this.reply) {
			NotificationChain msgs = null;
			if (this.reply != null) {
				msgs = ((InternalEObject) this.reply).eInverseRemove(this, ISMBehaviourPackage.REPLY__RECEIVE,
						Reply.class, msgs);
			}
			if (newReply != null) {
				msgs = ((InternalEObject) newReply).eInverseAdd(this, ISMBehaviourPackage.REPLY__RECEIVE, Reply.class,
						msgs);
			}
			// Dispatch waits until both ends and the local field are updated, so listeners never
			// see a half-linked pair.
			msgs = basicSetReply(newReply, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Setting the current value changes nothing but still sends a SET notification whose
			// old and new values are equal.
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.RECEIVE__REPLY, newReply,
					newReply));
		}
	}

	@Override
	public ServiceActivity getInterrupting() {
		// An object can be contained through other features of its container; such an object
		// reports null here.
		if (eContainerFeatureID() != ISMBehaviourPackage.RECEIVE__INTERRUPTING) {
			return null;
		}
		return (ServiceActivity) eContainer();
	}

	public NotificationChain basicSetInterrupting(final ServiceActivity newInterrupting, NotificationChain msgs) {
		// eBasicSetContainer records the container and the feature ID together and adds the change
		// to the chain; it does not touch the activity's own list.
		msgs = eBasicSetContainer((InternalEObject) newInterrupting, ISMBehaviourPackage.RECEIVE__INTERRUPTING, msgs);
		return msgs;
	}

	/**
	 * Sets the interrupting.
	 *
	 * @param newInterrupting the new interrupting
	 */
	@Override
	public void setInterrupting(final ServiceActivity newInterrupting) {
		// Proceeds if the container differs, or if it is the same container reached through
		// another feature with a non-null target; passing null while already uncontained only
		// notifies.
		if (newInterrupting != eInternalContainer()
				|| eContainerFeatureID() != ISMBehaviourPackage.RECEIVE__INTERRUPTING && newInterrupting != null) {
			// isAncestor is true when this object is the target or contains it, so accepting it
			// would form a containment cycle.
			if (EcoreUtil.isAncestor(this, newInterrupting)) {
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			}
			NotificationChain msgs = null;
			// Removal from the old container goes through eBasicRemoveFromContainerFeature, which
			// makes that container drop this object.
			if (eInternalContainer() != null) {
				msgs = eBasicRemoveFromContainer(msgs);
			}
			if (newInterrupting != null) {
				msgs = ((InternalEObject) newInterrupting).eInverseAdd(this,
						ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES, ServiceActivity.class, msgs);
			}
			msgs = basicSetInterrupting(newInterrupting, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.RECEIVE__INTERRUPTING,
					newInterrupting, newInterrupting));
		}
	}

	@Override
	public NotificationChain eInverseAdd(final InternalEObject otherEnd, final int featureID,
			NotificationChain msgs) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			// Reached when a Reply points itself at this object; the previous Reply is told to
			// forget this one first, so the pairing stays one-to-one.
			if (this.reply != null) {
				msgs = ((InternalEObject) this.reply).eInverseRemove(this, ISMBehaviourPackage.REPLY__RECEIVE,
						Reply.class, msgs);
			}
			return basicSetReply((Reply) otherEnd, msgs);
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			// A new containing activity first detaches this object from any previous container.
			if (eInternalContainer() != null) {
				msgs = eBasicRemoveFromContainer(msgs);
			}
			return basicSetInterrupting((ServiceActivity) otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(final InternalEObject otherEnd, final int featureID,
			final NotificationChain msgs) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			// otherEnd is not compared; the value is cleared whichever object asks.
			return basicSetReply(null, msgs);
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			return basicSetInterrupting(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(final NotificationChain msgs) {
		// Only the interrupting containment is handled here; any other container feature goes to
		// the superclass.
		switch (eContainerFeatureID()) {
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			return eInternalContainer().eInverseRemove(this, ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES,
					ServiceActivity.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			if (resolve) {
				return getReply();
			}
			return basicGetReply();
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			return getInterrupting();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			setReply((Reply) newValue);
			return;
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			setInterrupting((ServiceActivity) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			setReply((Reply) null);
			return;
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			setInterrupting((ServiceActivity) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.RECEIVE__REPLY:
			// Tests the raw field, so an unresolved proxy counts as set.
			return this.reply != null;
		case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
			// True only while contained through the interrupting feature, matching
			// getInterrupting.
			return getInterrupting() != null;
		}
		return super.eIsSet(featureID);
	}

} //ReceiveImpl
