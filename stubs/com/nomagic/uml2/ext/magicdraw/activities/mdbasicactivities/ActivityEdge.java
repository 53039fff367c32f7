package com.nomagic.uml2.ext.magicdraw.activities.mdbasicactivities;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.NamedElement;

/**
 * Stands in for the MagicDraw model interface ActivityEdge: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface ActivityEdge extends NamedElement {
	/**
	 * Returns Element in this stub, while MagicDraw declares ActivityNode.
	 */
	Element getSource();
}
