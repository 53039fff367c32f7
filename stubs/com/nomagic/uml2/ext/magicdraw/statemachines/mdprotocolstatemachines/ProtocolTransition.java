package com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.NamedElement;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Trigger;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.Vertex;

import java.util.Collection;

/**
 * Stands in for the MagicDraw model interface ProtocolTransition: a view over the Eclipse UML2 element
 * of the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface ProtocolTransition extends NamedElement {
	Vertex getSource();

	Collection<Trigger> getTrigger();
}
