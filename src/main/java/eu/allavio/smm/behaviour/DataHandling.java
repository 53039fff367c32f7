/*
 * Simple element holding a list of data statements; the list is returned live for callers to edit.
 */
package eu.allavio.smm.behaviour;

import eu.allavio.smm.data.Statement;

import org.eclipse.emf.common.util.EList;

/**
 * A representation of the model object '<em><b>Data Handling</b></em>'.
 */
public interface DataHandling extends SimpleElement {
	EList<Statement> getStatements();

} // DataHandling
