package com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines;

import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdbasicbehaviors.Behavior;

/**
 * Stands in for the MagicDraw model interface ProtocolStateMachine: a view over the Eclipse UML2 element
 * of the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface ProtocolStateMachine extends Behavior {
}
