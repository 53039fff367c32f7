/*
 * Abstract EMF base of services, holding a name, a plain reference to an interface type and an
 * owned protocol. The interface reference may hold a proxy, which getInterface resolves on read
 * while basicGetInterface returns it raw; eGet chooses between them by its resolve flag. The
 * protocol is contained: setProtocol detaches the old protocol and attaches the new one through
 * inverse calls, collects their notifications with its own into one chain and dispatches that
 * chain at the end. When the protocol side starts the change, eInverseRemove clears only this
 * field, so the two sides do not call each other in a loop. Reflective access by feature id routes
 * to these same accessors.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.behaviour.ServiceProtocol;

import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.Service;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Service</b></em>'.
 */
public abstract class ServiceImpl extends EObjectImpl implements Service {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getInterface() <em>Interface</em>}' reference.
	 */
	protected InterfaceType interface_;

	/**
	 * The cached value of the '{@link #getProtocol() <em>Protocol</em>}' containment reference.
	 */
	protected ServiceProtocol protocol;

	protected ServiceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMStatikPackage.Literals.SERVICE;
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
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.SERVICE__NAME, oldName, name));
	}

	@Override
	public InterfaceType getInterface() {
		// A resolved proxy replaces the proxy in the field, so resolution is done once; if
		// eResolveProxy cannot resolve, it returns the proxy itself, the identity check fails and
		// no RESOLVE notification is sent.
		if (interface_ != null && interface_.eIsProxy()) {
			InternalEObject oldInterface = (InternalEObject)interface_;
			interface_ = (InterfaceType)eResolveProxy(oldInterface);
			if (interface_ != oldInterface) {
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ISMStatikPackage.SERVICE__INTERFACE, oldInterface, interface_));
			}
		}
		return interface_;
	}

	/**
	 * Returns the field without resolving, possibly a proxy, so a caller can read the reference
	 * without triggering resolution; eGet uses it when resolve is false.
	 */
	public InterfaceType basicGetInterface() {
		return interface_;
	}

	@Override
	public void setInterface(InterfaceType newInterface) {
		// No inverse bookkeeping is done, because the interface is a plain reference: only the
		// field changes and a SET is sent, even if the value is the same.
		InterfaceType oldInterface = interface_;
		interface_ = newInterface;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.SERVICE__INTERFACE, oldInterface, interface_));
	}

	@Override
	public ServiceProtocol getProtocol() {
		return protocol;
	}

	/**
	 * Sets the field and adds a SET to msgs, creating the chain when msgs is null. It does not
	 * touch the protocol's container side, so callers must do the inverse add or remove themselves
	 * and dispatch the returned chain.
	 */
	public NotificationChain basicSetProtocol(ServiceProtocol newProtocol, NotificationChain msgs) {
		ServiceProtocol oldProtocol = protocol;
		protocol = newProtocol;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMStatikPackage.SERVICE__PROTOCOL, oldProtocol, newProtocol);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setProtocol(ServiceProtocol newProtocol) {
		// Example: replacing protocol A with B first removes this service as A's container, then
		// adds it as B's container, then sets the field, and dispatches all queued notifications
		// together. Setting the same protocol again changes no containment and only sends a SET
		// whose old and new values are equal.
		if (newProtocol != protocol) {
			NotificationChain msgs = null;
			if (protocol != null)
				msgs = ((InternalEObject)protocol).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMStatikPackage.SERVICE__PROTOCOL, null, msgs);
			if (newProtocol != null)
				msgs = ((InternalEObject)newProtocol).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMStatikPackage.SERVICE__PROTOCOL, null, msgs);
			msgs = basicSetProtocol(newProtocol, msgs);
			// Dispatching once, after the field is assigned, lets listeners see the finished state
			// rather than a half-moved protocol.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMStatikPackage.SERVICE__PROTOCOL, newProtocol, newProtocol));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMStatikPackage.SERVICE__PROTOCOL:
				// Reached when the protocol is being moved into another container; only this
				// side's field is cleared, and its notification joins the caller's chain.
				return basicSetProtocol(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMStatikPackage.SERVICE__NAME:
				return getName();
			case ISMStatikPackage.SERVICE__INTERFACE:
				// With resolve false, a proxy is returned unchanged.
				if (resolve) return getInterface();
				return basicGetInterface();
			case ISMStatikPackage.SERVICE__PROTOCOL:
				return getProtocol();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMStatikPackage.SERVICE__NAME:
				setName((String)newValue);
				return;
			case ISMStatikPackage.SERVICE__INTERFACE:
				setInterface((InterfaceType)newValue);
				return;
			case ISMStatikPackage.SERVICE__PROTOCOL:
				// Routing through setProtocol keeps containment bookkeeping for reflective sets as
				// well.
				setProtocol((ServiceProtocol)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMStatikPackage.SERVICE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ISMStatikPackage.SERVICE__INTERFACE:
				// Unsetting means setting null through the normal setter, so it notifies as a set
				// does; for the protocol this also releases its containment.
				setInterface((InterfaceType)null);
				return;
			case ISMStatikPackage.SERVICE__PROTOCOL:
				setProtocol((ServiceProtocol)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMStatikPackage.SERVICE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ISMStatikPackage.SERVICE__INTERFACE:
				// References count as set whenever the field is non-null, even when it holds an
				// unresolved proxy.
				return interface_ != null;
			case ISMStatikPackage.SERVICE__PROTOCOL:
				return protocol != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// Only the name is printed; the interface and protocol references are left out.
		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(')');
		return result.toString();
	}

} //ServiceImpl
