/*
 * Abstract base for nodes that own child service elements. The children list is created on first
 * access and is a containment list with an inverse, so adding a child sets that child's parent and
 * moving it detaches it from its old owner. eInverseAdd and eInverseRemove are the hooks the child
 * side calls to update this list without calling back again; the reflective accessors map the
 * children feature ID onto the same list.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.ServiceElement;

import java.util.Collection;

import org.eclipse.emf.common.notify.NotificationChain;

import org.eclipse.emf.common.util.EList;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;

import org.eclipse.emf.ecore.util.EObjectContainmentWithInverseEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Composite Element</b></em>'.
 */
public abstract class CompositeElementImpl extends ServiceElementImpl implements CompositeElement {
	/**
	 * The cached value of the '{@link #getChildren() <em>Children</em>}' containment reference list.
	 */
	protected EList<ServiceElement> children;

	protected CompositeElementImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ISMBehaviourPackage.Literals.COMPOSITE_ELEMENT;
	}

	@Override
	public EList<ServiceElement> getChildren() {
		// Created lazily, so an element with no children carries no list; the last argument names
		// the child's parent feature, which the list updates on add and remove.
		if (children == null) {
			children = new EObjectContainmentWithInverseEList<ServiceElement>(ServiceElement.class, this, ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN, ISMBehaviourPackage.SERVICE_ELEMENT__PARENT);
		}
		return children;
	}

	@SuppressWarnings("unchecked")
	@Override
	public NotificationChain eInverseAdd(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				// Called from the child's side when its parent is set; basicAdd inserts without
				// calling back into the child, which would otherwise loop.
				return ((InternalEList<InternalEObject>)(InternalEList<?>)getChildren()).basicAdd(otherEnd, msgs);
		}
		return super.eInverseAdd(otherEnd, featureID, msgs);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				// Called when a child leaves for another parent; basicRemove drops it without a
				// second inverse call.
				return ((InternalEList<?>)getChildren()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				return getChildren();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				getChildren().clear();
				// Replacing is clear then addAll, so the list ends with exactly the new elements;
				// newValue must be a Collection, or the cast throws.
				getChildren().addAll((Collection<? extends ServiceElement>)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				getChildren().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ISMBehaviourPackage.COMPOSITE_ELEMENT__CHILDREN:
				// Reads the field, not getChildren, so the check never allocates; an empty list
				// counts as unset.
				return children != null && !children.isEmpty();
		}
		return super.eIsSet(featureID);
	}

} //CompositeElementImpl
