package com.nomagic.uml2.ext.magicdraw.classes.mdkernel;

import com.nomagic.magicdraw.uml.Visitor;

import java.util.Collection;

/**
 * Stands in for the MagicDraw model interface Element: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface Element {
	Collection<Element> getOwnedElement();

	Element getOwner();

	/** The element's kind and name, e.g. "Class Shop". */
	String getHumanName();

	/** Calls the visitor's member for this element's kind. */
	void accept(Visitor visitor);
}
