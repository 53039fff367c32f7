package com.nomagic.uml2.ext.magicdraw.actions.mdcompleteactions;

import com.nomagic.uml2.ext.magicdraw.actions.mdbasicactions.Action;
import com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdcommunications.Trigger;

import java.util.Collection;

/**
 * Stands in for the MagicDraw model interface AcceptCallAction: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface AcceptCallAction extends Action {
	Collection<Trigger> getTrigger();
}
