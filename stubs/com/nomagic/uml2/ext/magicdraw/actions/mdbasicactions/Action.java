package com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions;

import com.nomagic.uml2.ext.magicdraw.activities.mdbasicactivities.ActivityEdge;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

import java.util.Collection;

/**
 * Stands in for the MagicDraw model interface Action: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface Action extends NamedElement {
	Collection<ActivityEdge> getIncoming();
}
