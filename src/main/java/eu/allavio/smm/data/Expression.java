/*
 * Base EMF object for every data expression; each one carries an SMMType.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.statik.SMMType;

import org.eclipse.emf.ecore.EObject;

public interface Expression extends EObject {


	SMMType getType();

	void setType(SMMType type);


}
