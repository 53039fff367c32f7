/*
 * Implements a SendAndReceive element: it inherits Send and, in this class, adds the same reply
 * link and interrupting containment that Receive defines, so an instance can also be addressed as
 * a Receive. The setters follow one pattern: detach the old partner or container, attach the new
 * one through eInverseAdd, store the local value, then dispatch all collected notifications
 * together. Two mapping methods translate between this class's feature IDs and Receive's. That
 * translation lets Reply's code, which passes Receive's IDs with Receive.class, reach the right
 * feature here.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.ServiceActivity;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Send And Receive</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link eu.allavio.smm.behaviour.impl.SendAndReceiveImpl#getReply <em>Reply</em>}</li>
 *   <li>{@link eu.allavio.smm.behaviour.impl.SendAndReceiveImpl#getInterrupting <em>Interrupting</em>}</li>
 * </ul>
 */
public class SendAndReceiveImpl extends SendImpl implements SendAndReceive {
	// Feature IDs: 6 = reply, 7 = interrupting (container), the same as in Receive;
	// 6 on Reply is its receive feature, 5 on ServiceActivity is the opposite of interrupting.

	/**
	 * The cached value of the '{@link #getReply() <em>Reply</em>}' reference.
	 * @see #getReply()
	 */
	protected Reply reply;

	protected SendAndReceiveImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Reflective EMF code resolves features through this metaclass; IDs not handled in the
		// switches below fall through to the inherited Send handling.
		return ISMBehaviourPackage.Literals.SEND_AND_RECEIVE;
	}

	/**
	 * Gets the reply.
	 *
	 * @return the reply
	 */
	@Override
	public Reply getReply() {
		// Lazily swaps an unloaded proxy for the resolved Reply; the RESOLVE notification carries
		// this class's feature ID, not Receive's.
		if (this.reply != null && this.reply.eIsProxy()) {
			final InternalEObject oldReply = (InternalEObject) this.reply;
			this.reply = (Reply) eResolveProxy(oldReply);
			if (this.reply != oldReply && eNotificationRequired()) {
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY,
						oldReply, this.reply));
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
		// Raw read without proxy resolution, used by eGet when resolve is false.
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
		// Changes this side only; the Reply's receive field is updated by setReply or eInverseAdd
		// before this runs.
		final Reply oldReply = this.reply;
		this.reply = newReply;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY, oldReply, newReply);
			// The first notification becomes the chain itself, and later ones are appended for one
			// dispatch.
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
		// Worked case: S holds R1, and R2 is paired with A. S.setReply(R2) clears R1's receive,
		// then makes R2 drop A (A's reply becomes null) and point at S, and finally stores R2 in
		// S.
		if (newReply != this.reply) {
			NotificationChain msgs = null;
			if (this.reply != null) {
				// The Reply end is addressed by its receive feature ID; Reply.class names the
				// class in which that ID is numbered.
				msgs = ((InternalEObject) this.reply).eInverseRemove(this, ISMBehaviourPackage.REPLY__RECEIVE,
						Reply.class, msgs);
			}
			if (newReply != null) {
				msgs = ((InternalEObject) newReply).eInverseAdd(this, ISMBehaviourPackage.REPLY__RECEIVE, Reply.class,
						msgs);
			}
			msgs = basicSetReply(newReply, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Setting the current value changes nothing but still sends a SET notification with
			// equal old and new values.
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY,
					newReply, newReply));
		}
	}

	@Override
	public ServiceActivity getInterrupting() {
		// Containment through any other feature of the container reports null here.
		if (eContainerFeatureID() != ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING) {
			return null;
		}
		return (ServiceActivity) eContainer();
	}

	public NotificationChain basicSetInterrupting(final ServiceActivity newInterrupting, NotificationChain msgs) {
		// Records container and feature ID together and adds the change to the chain; the
		// activity's list is updated separately through eInverseAdd.
		msgs = eBasicSetContainer((InternalEObject) newInterrupting, ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING,
				msgs);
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
		// another feature with a non-null target; null while already uncontained only notifies.
		if (newInterrupting != eInternalContainer()
				|| eContainerFeatureID() != ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING && newInterrupting != null) {
			// True when this object is the target or one of its ancestors, so accepting it would
			// form a containment cycle.
			if (EcoreUtil.isAncestor(this, newInterrupting)) {
				throw new IllegalArgumentException("Recursive containment not allowed for " + toString());
			}
			NotificationChain msgs = null;
			// Makes the current container drop this object before it joins the new one.
			if (eInternalContainer() != null) {
				msgs = eBasicRemoveFromContainer(msgs);
			}
			if (newInterrupting != null) {
				// The new activity adds this object to its interrupting receives, addressed by the
				// activity's own feature ID.
				msgs = ((InternalEObject) newInterrupting).eInverseAdd(this,
						ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES, ServiceActivity.class, msgs);
			}
			msgs = basicSetInterrupting(newInterrupting, msgs);
			// Delivered once, after both ends and the container field have been updated.
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING,
					newInterrupting, newInterrupting));
		}
	}

	@Override
	public NotificationChain eInverseAdd(final InternalEObject otherEnd, final int featureID,
			NotificationChain msgs) {
		switch (featureID) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			// Reached when a Reply points itself here; the previously paired Reply forgets this
			// object first, keeping the link one-to-one.
			if (this.reply != null) {
				msgs = ((InternalEObject) this.reply).eInverseRemove(this, ISMBehaviourPackage.REPLY__RECEIVE,
						Reply.class, msgs);
			}
			return basicSetReply((Reply) otherEnd, msgs);
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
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
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			// otherEnd is not compared; the value is cleared whichever object asks.
			return basicSetReply(null, msgs);
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			return basicSetInterrupting(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eBasicRemoveFromContainerFeature(final NotificationChain msgs) {
		// Only the interrupting containment is handled here; other container features go to the
		// Send-side superclass.
		switch (eContainerFeatureID()) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			return eInternalContainer().eInverseRemove(this, ISMBehaviourPackage.SERVICE_ACTIVITY__INTERRUPTING_RECEIVES,
					ServiceActivity.class, msgs);
		}
		return super.eBasicRemoveFromContainerFeature(msgs);
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			// With resolve false, the raw reference is returned and proxies stay unloaded.
			if (resolve) {
				return getReply();
			}
			return basicGetReply();
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			return getInterrupting();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			setReply((Reply) newValue);
			return;
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			setInterrupting((ServiceActivity) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			setReply((Reply) null);
			return;
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			setInterrupting((ServiceActivity) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
			// Tests the raw field, so an unresolved proxy counts as set.
			return this.reply != null;
		case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
			// True only while contained through the interrupting feature.
			return getInterrupting() != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public int eBaseStructuralFeatureID(final int derivedFeatureID, final Class<?> baseClass) {
		// Viewed as a Receive, this object's reply and interrupting IDs map to Receive's IDs; any
		// other feature has no Receive counterpart and yields -1.
		if (baseClass == Receive.class) {
			switch (derivedFeatureID) {
			case ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY:
				return ISMBehaviourPackage.RECEIVE__REPLY;
			case ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING:
				return ISMBehaviourPackage.RECEIVE__INTERRUPTING;
			default:
				return -1;
			}
		}
		// Other viewpoints, such as the inherited Send features, are mapped by the superclass.
		return super.eBaseStructuralFeatureID(derivedFeatureID, baseClass);
	}

	@Override
	public int eDerivedStructuralFeatureID(final int baseFeatureID, final Class<?> baseClass) {
		// When Reply passes RECEIVE__REPLY with Receive.class, EMF uses this mapping to reach
		// SEND_AND_RECEIVE__REPLY before calling eInverseAdd here.
		if (baseClass == Receive.class) {
			switch (baseFeatureID) {
			case ISMBehaviourPackage.RECEIVE__REPLY:
				return ISMBehaviourPackage.SEND_AND_RECEIVE__REPLY;
			case ISMBehaviourPackage.RECEIVE__INTERRUPTING:
				return ISMBehaviourPackage.SEND_AND_RECEIVE__INTERRUPTING;
			default:
				return -1;
			}
		}
		return super.eDerivedStructuralFeatureID(baseFeatureID, baseClass);
	}

} //SendAndReceiveImpl
