/*
 * TypedMultiElement with a string identifier, feature 4 after the inherited four.
 */
package eu.allavio.smm.statik;

public interface MessageProperty extends TypedMultiElement {
	String getIdentifier();

	void setIdentifier(String value);
} // MessageProperty
