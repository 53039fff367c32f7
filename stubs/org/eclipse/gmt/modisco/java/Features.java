/*
 * Part of the stand-in for the MoDisco Java model (org.eclipse.gmt.modisco.java): the interfaces'
 * default methods read and write their objects' EMF features by name through it.
 */
package org.eclipse.gmt.modisco.java;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;

/**
 * Every accessor in these stub interfaces reads or writes a feature by name through this class,
 * whereas MoDisco's generated implementation classes keep each feature in its own field.
 */
final class Features {

	static Object get(EObject object, String name) {
		return object.eGet(feature(object, name));
	}

	@SuppressWarnings("unchecked")
	static <T> EList<T> list(EObject object, String name) {
		return (EList<T>) get(object, name);
	}

	static boolean is(EObject object, String name) {
		return Boolean.TRUE.equals(get(object, name));
	}

	static void set(EObject object, String name, Object value) {
		object.eSet(feature(object, name), value);
	}

	/**
	 * @return the object's container if it is of the given type, else null
	 */
	static <T> T owner(EObject object, Class<T> type) {
		return type.isInstance(object.eContainer()) ? type.cast(object.eContainer()) : null;
	}

	/**
	 * An unknown feature name fails only at call time with IllegalArgumentException.
	 */
	private static EStructuralFeature feature(EObject object, String name) {
		EStructuralFeature feature = object.eClass().getEStructuralFeature(name);
		if (feature == null) {
			throw new IllegalArgumentException(object.eClass().getName() + " has no feature " + name);
		}
		return feature;
	}
}
