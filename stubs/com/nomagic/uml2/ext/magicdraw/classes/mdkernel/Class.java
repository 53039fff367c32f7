package com.nomagic.uml2.ext.magicdraw.classes.mdkernel;

import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdbasicbehaviors.Behavior;

import java.util.Collection;

/**
 * Stands in for the MagicDraw model interface Class: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface Class extends NamedElement {
	Collection<Behavior> getOwnedBehavior();
}
