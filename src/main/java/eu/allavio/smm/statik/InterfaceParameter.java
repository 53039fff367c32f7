/*
 * TypedMultiElement adding a name and an InterfaceOperation reference, features 4 and 5 after the
 * inherited four.
 */
package eu.allavio.smm.statik;

public interface InterfaceParameter extends TypedMultiElement {
	String getName();

	void setName(String value);

	InterfaceOperation getOperation();

	void setOperation(InterfaceOperation value);
} // InterfaceParameter
