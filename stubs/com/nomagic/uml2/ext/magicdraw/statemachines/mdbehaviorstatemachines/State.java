package com.nomagic.uml2.ext.magicdraw.statemachines.mdbehaviorstatemachines;

/**
 * Stands in for the MagicDraw model interface State: a view over the Eclipse UML2 element of
 * the same kind (see com.nomagic.magicdraw.core.UML2View).
 */
public interface State extends Vertex {
}
