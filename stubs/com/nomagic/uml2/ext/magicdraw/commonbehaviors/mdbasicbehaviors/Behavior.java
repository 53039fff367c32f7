package com.nomagic.uml2.ext.magicdraw.commonbehaviors.mdbasicbehaviors;

import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Class;

/**
 * Stands in for the MagicDraw model interface Behavior: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface Behavior extends Class {
}
