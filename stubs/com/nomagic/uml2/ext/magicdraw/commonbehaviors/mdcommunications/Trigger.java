package com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

/**
 * Stands in for the MagicDraw model interface Trigger: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface Trigger extends NamedElement {
	Event getEvent();
}
