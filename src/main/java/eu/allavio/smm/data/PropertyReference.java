/*
 * Left-hand-side expression that selects a MessageProperty from a parent left-hand-side
 * expression; since the parent can be another property reference, references can nest.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.statik.MessageProperty;

public interface PropertyReference extends LeftHandSideExpression {


	LeftHandSideExpression getParent();

	void setParent(LeftHandSideExpression parent);

	MessageProperty getProperty();

	void setProperty(MessageProperty property);


}
