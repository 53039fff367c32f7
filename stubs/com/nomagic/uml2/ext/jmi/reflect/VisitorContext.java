package com.nomagic.uml2.ext.jmi.reflect;

/**
 * Stands in for MagicDraw's visitor context, handed along with each visit; the stand-in host
 * keeps no state of a visit in it.
 */
public class VisitorContext {
}
