package com.nomagic.uml2.ext.magicdraw.interactions.mdbasicinteractions;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Operation;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Event;

/**
 * Stands in for the MagicDraw model interface ReceiveOperationEvent: a view over the Eclipse UML2 element
 * of the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface ReceiveOperationEvent extends Event {
	Operation getOperation();
}
