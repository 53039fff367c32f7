/*
 * Base EMF object for assignments and declarations; it declares no features of its own.
 */
package eu.allavio.smm.data;

import org.eclipse.emf.ecore.EObject;

public interface Statement extends EObject {

}
