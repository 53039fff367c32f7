/*
 * SMMType holding two operation lists, used and implemented, at features 1 and 2.
 */
package eu.allavio.smm.statik;

import org.eclipse.emf.common.util.EList;

public interface InterfaceType extends SMMType {
	EList<InterfaceOperation> getUsed();

	EList<InterfaceOperation> getImplemented();

} // InterfaceType
