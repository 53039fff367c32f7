/*
 * Common base that ties send and receive parameters to an InterfaceParameter.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.statik.InterfaceParameter;

import org.eclipse.emf.ecore.EObject;

public interface InteractionParameter extends EObject {

    InterfaceParameter getOperationParameter();
    void setOperationParameter(InterfaceParameter value);
}
