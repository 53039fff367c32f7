/*
 * Base of MessageProperty and InterfaceParameter, holding int min and max, an isOrdered flag and
 * an SMMType as features 0 to 3.
 */
package eu.allavio.smm.statik;

import org.eclipse.emf.ecore.EObject;

public interface TypedMultiElement extends EObject {
	int getMin();

	void setMin(int value);

	int getMax();

	void setMax(int value);

	boolean isIsOrdered();

	void setIsOrdered(boolean value);

	SMMType getType();

	void setType(SMMType value);
} // TypedMultiElement
