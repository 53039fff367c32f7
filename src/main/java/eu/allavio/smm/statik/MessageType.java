/*
 * SMMType carrying a list of MessageProperty entries as feature 1 after name.
 */
package eu.allavio.smm.statik;

import org.eclipse.emf.common.util.EList;

public interface MessageType extends SMMType {
	EList<MessageProperty> getProperties();
} // MessageType
