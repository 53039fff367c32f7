/*
 * Statement model object that owns a single declared variable reference through a containment
 * reference. setDeclaredVar detaches the old child, attaches the new one, stores the field through
 * basicSetDeclaredVar and dispatches the gathered notifications once. The reflective switches map
 * DECLARATION__DECLARED_VAR to these accessors, and other feature IDs fall through to
 * StatementImpl.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.VariableReference;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * An implementation of the model object '<em><b>Declaration</b></em>'.
 */
public class DeclarationImpl extends StatementImpl implements Declaration {
	/**
	 * The cached value of the '{@link #getDeclaredVar() <em>Declared Var</em>}' containment reference.
	 */
	protected VariableReference declaredVar;

	protected DeclarationImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMDataPackage.Literals.DECLARATION;
	}

	@Override
	public VariableReference getDeclaredVar() {
		return declaredVar;
	}

	/**
	 * Writes only this side of the containment and appends its SET to the chain. The caller must
	 * already have updated the child's container link and must dispatch the returned chain.
	 */
	public NotificationChain basicSetDeclaredVar(VariableReference newDeclaredVar, NotificationChain msgs) {
		VariableReference oldDeclaredVar = declaredVar;
		declaredVar = newDeclaredVar;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ISMDataPackage.DECLARATION__DECLARED_VAR, oldDeclaredVar, newDeclaredVar);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDeclaredVar(VariableReference newDeclaredVar) {
		// The same child again causes no inverse calls, only a SET notification with identical old
		// and new values.
		if (newDeclaredVar != declaredVar) {
			NotificationChain msgs = null;
			if (declaredVar != null)
				msgs = ((InternalEObject)declaredVar).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.DECLARATION__DECLARED_VAR, null, msgs);
			// Attaching the new child also removes it from its previous container, if it had one.
			if (newDeclaredVar != null)
				msgs = ((InternalEObject)newDeclaredVar).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ISMDataPackage.DECLARATION__DECLARED_VAR, null, msgs);
			msgs = basicSetDeclaredVar(newDeclaredVar, msgs);
			// A single dispatch for the whole exchange, so listeners are told of the changes only
			// after the fields on both sides agree.
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ISMDataPackage.DECLARATION__DECLARED_VAR, newDeclaredVar, newDeclaredVar));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMDataPackage.DECLARATION__DECLARED_VAR:
				// Invoked when the declared variable leaves this container by some other route; it
				// clears the field without calling back into the child.
				return basicSetDeclaredVar(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMDataPackage.DECLARATION__DECLARED_VAR:
				return getDeclaredVar();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMDataPackage.DECLARATION__DECLARED_VAR:
				setDeclaredVar((VariableReference)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMDataPackage.DECLARATION__DECLARED_VAR:
				// Clearing goes through the setter, so the removed child is detached as well.
				setDeclaredVar((VariableReference)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMDataPackage.DECLARATION__DECLARED_VAR:
				return declaredVar != null;
		}
		return super.eIsSet(featureID);
	}

} //DeclarationImpl
