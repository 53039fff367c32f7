/*
 * Concrete DataHandling node owning its statements through a containment list with no opposite
 * feature, created on first access. The reflective accessors map the statements feature ID onto
 * that list, and eInverseRemove lets the list drop a statement that is moved to another container.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;

import eu.allavio.smm.data.Statement;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Data Handling</b></em>'.
 */
public class DataHandlingImpl extends SimpleElementImpl implements DataHandling {
	/**
	 * The cached value of the '{@link #getStatements() <em>Statements</em>}' containment reference list.
	 */
	protected EList<Statement> statements;

	protected DataHandlingImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.DATA_HANDLING;
	}

	@Override
	public EList<Statement> getStatements() {
		if (statements == null) {
			// Built lazily; being a containment list, adding a statement already held elsewhere
			// takes it out of its old container first.
			statements = new EObjectContainmentEList<Statement>(Statement.class, this, ISMBehaviourPackage.DATA_HANDLING__STATEMENTS);
		}
		return statements;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.DATA_HANDLING__STATEMENTS:
				// Reached while a contained statement is re-homed; basicRemove drops it without a
				// further inverse call back to the statement.
				return ((InternalEList<?>)getStatements()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.DATA_HANDLING__STATEMENTS:
				return getStatements();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.DATA_HANDLING__STATEMENTS:
				getStatements().clear();
				// Clears before addAll so the result holds only the new statements; newValue must
				// be a Collection, or the cast throws.
				getStatements().addAll((Collection<? extends Statement>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.DATA_HANDLING__STATEMENTS:
				getStatements().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.DATA_HANDLING__STATEMENTS:
				// Reads the field directly so the check never allocates; null and empty both mean
				// unset.
				return statements != null && !statements.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //DataHandlingImpl
