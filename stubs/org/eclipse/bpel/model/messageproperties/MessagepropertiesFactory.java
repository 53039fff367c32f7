/*
 * Stand-in for org.eclipse.bpel.model.messageproperties.MessagepropertiesFactory (Eclipse BPEL
 * model).
 */
package org.eclipse.bpel.model.messageproperties;

public class MessagepropertiesFactory {

	public static final MessagepropertiesFactory eINSTANCE = new MessagepropertiesFactory();

	public Property createProperty() { return new Property(); }

	public PropertyAlias createPropertyAlias() { return new PropertyAlias(); }

	public Query createQuery() { return new Query(); }

}
