/*
 * Root EObject type with one name attribute, classifier 0, feature 0 in ISMStatikPackage.
 */
package eu.allavio.smm.statik;

import org.eclipse.emf.ecore.EObject;

public interface SMMType extends EObject {
	String getName();

	void setName(String value);

} // SMMType
