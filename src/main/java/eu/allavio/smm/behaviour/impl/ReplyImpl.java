/*
 * Implements a Reply element of the behaviour model with a single receive reference that is the
 * opposite end of a Receive's reply link. setReceive keeps both ends consistent: it detaches the
 * old Receive, attaches the new one through eInverseAdd, stores the field via basicSetReceive and
 * then dispatches the gathered notifications once. The reflective accessors route the receive
 * feature ID to these methods and pass every other ID to the superclass.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Reply</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link eu.allavio.smm.behaviour.impl.ReplyImpl#getReceive <em>Receive</em>}</li>
 * </ul>
 */
public class ReplyImpl extends ServiceInteractionImpl implements Reply {
	// Feature ID 6 = receive; 6 on Receive is its reply feature.

	/**
	 * The cached value of the '{@link #getReceive() <em>Receive</em>}' reference.
	 * @see #getReceive()
	 */
	protected Receive receive;

	protected ReplyImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.REPLY;
	}

	/**
	 * Gets the receive.
	 *
	 * @return the receive
	 */
	@Override
	public Receive getReceive() {
		// The stored Receive may be an unloaded proxy; the first typed read replaces it with the
		// resolved object and reports RESOLVE only if the object changed.
		if (this.receive != null && this.receive.eIsProxy()) {
			final InternalEObject oldReceive = (InternalEObject) this.receive;
			this.receive = (Receive) eResolveProxy(oldReceive);
			if (this.receive != oldReceive && eNotificationRequired()) {
				eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMBehaviourPackage.REPLY__RECEIVE, oldReceive,
						this.receive));
			}
		}
		return this.receive;
	}

	/**
	 * Basic get receive.
	 *
	 * @return the receive
	 */
	public Receive basicGetReceive() {
		// Returns the stored value without resolving; eGet uses it when resolve is false.
		return this.receive;
	}

	/**
	 * Basic set receive.
	 *
	 * @param newReceive the new receive
	 * @param msgs the notification chain
	 * @return the result notification chain
	 */
	public NotificationChain basicSetReceive(final Receive newReceive, NotificationChain msgs) {
		// Updates only this side; the Receive's reply field is left to the caller.
		final Receive oldReceive = this.receive;
		this.receive = newReceive;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET,
					ISMBehaviourPackage.REPLY__RECEIVE, oldReceive, newReceive);
			// The first notification becomes the chain itself, and later ones are appended to it.
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	/**
	 * Sets the receive.
	 *
	 * @param newReceive the new receive
	 */
	@Override
	public void setReceive(final Receive newReceive) {
		if (newReceive != this.receive) {
			NotificationChain msgs = null;
			if (this.receive != null) {
				msgs = ((InternalEObject) this.receive).eInverseRemove(this, ISMBehaviourPackage.RECEIVE__REPLY,
						Receive.class, msgs);
			}
			if (newReceive != null) {
				// The target may also be a SendAndReceive; passing Receive.class lets EMF map
				// RECEIVE__REPLY onto that object's own reply feature ID.
				msgs = ((InternalEObject) newReceive).eInverseAdd(this, ISMBehaviourPackage.RECEIVE__REPLY,
						Receive.class, msgs);
			}
			msgs = basicSetReceive(newReceive, msgs);
			if (msgs != null) {
				// Dispatch happens once, after both ends and this field have been updated.
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Same value: only a SET notification with equal old and new values is sent.
			eNotify(new ENotificationImpl(this, Notification.SET, ISMBehaviourPackage.REPLY__RECEIVE, newReceive,
					newReceive));
		}
	}

	@Override
	public NotificationChain eInverseAdd(final InternalEObject otherEnd, final int featureID,
			NotificationChain msgs) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			// Called when a Receive takes this reply; the Receive previously paired with this
			// object loses its reply first, keeping the pairing one-to-one.
			if (this.receive != null) {
				msgs = ((InternalEObject) this.receive).eInverseRemove(this, ISMBehaviourPackage.RECEIVE__REPLY,
						Receive.class, msgs);
			}
			return basicSetReceive((Receive) otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(final InternalEObject otherEnd, final int featureID,
			final NotificationChain msgs) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			// Clears the field whichever Receive asks; otherEnd is not compared.
			return basicSetReceive(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(final int featureID, final boolean resolve, final boolean coreType) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			if (resolve) {
				return getReceive();
			}
			return basicGetReceive();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(final int featureID, final Object newValue) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			setReceive((Receive) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			setReceive((Receive) null);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(final int featureID) {
		switch (featureID) {
		case ISMBehaviourPackage.REPLY__RECEIVE:
			// Checks the raw field, so an unresolved proxy counts as set.
			return this.receive != null;
		}
		return super.eIsSet(featureID);
	}

} //ReplyImpl
