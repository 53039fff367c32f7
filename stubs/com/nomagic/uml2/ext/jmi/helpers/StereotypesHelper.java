package com.nomagic.uml2.ext.jmi.helpers;

import com.nomagic.magicdraw.core.UML2View;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;

/**
 * Stands in for MagicDraw's stereotype helper: reads the stereotypes applied to the UML2
 * element behind a view.
 */
public class StereotypesHelper {

	/**
	 * True if a stereotype of this name is applied to the element.
	 */
	public static boolean hasStereotype(Element element, String stereotypeName) {
		for (org.eclipse.uml2.uml.Stereotype stereotype : UML2View.getUML2Element(element).getAppliedStereotypes()) {
			if (stereotypeName.equals(stereotype.getName()))
				return true;
		}
		return false;
	}
}
