package com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Operation;

/**
 * Stands in for the MagicDraw model interface CallOperationAction: a view over the Eclipse UML2 element
 * of the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface CallOperationAction extends Action {
	Operation getOperation();
}
