package com.nomagic.uml2.ext.magicdraw.classes.mdkernel;

/**
 * Stands in for the MagicDraw model interface NamedElement: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface NamedElement extends Element {
	String getName();

	String getQualifiedName();
}
