package com.nomagic.magicdraw.uml;

import com.nomagic.uml2.ext.jmi.reflect.VisitorContext;
import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.CallOperationAction;
import com.nomagic.uml2.ext.magicdraw.actions.mdcompleteactions.AcceptCallAction;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines.State;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolTransition;

/**
 * Stands in for MagicDraw's model visitor: {@code Element.accept} calls the member for the
 * element's kind; each does nothing unless overridden.
 */
public class Visitor {

	/**
	 * Only four element kinds have a member here, while MagicDraw's Visitor has one for each model
	 * kind.
	 */
	public void visitState(State element, VisitorContext context) {
	}

	public void visitProtocolTransition(ProtocolTransition element, VisitorContext context) {
	}

	public void visitAcceptCallAction(AcceptCallAction element, VisitorContext context) {
	}

	public void visitCallOperationAction(CallOperationAction element, VisitorContext context) {
	}
}
