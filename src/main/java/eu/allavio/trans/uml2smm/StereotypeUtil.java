/*
 * Tests whether a UML element carries one of the profile stereotypes by comparing enum constant
 * names with the names of applied stereotypes, ignoring case; SENDANDRECEIVE therefore matches a
 * stereotype named sendAndReceive.
 */
package eu.allavio.trans.uml2smm;

import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Stereotype;

/**
 * Checks the stereotypes of the profile that service models apply.
 */
public class StereotypeUtil {

	/**
	 * The stereotypes the transformation looks for; a constant matches the stereotype whose
	 * name equals it ignoring case.
	 */
	public enum StereoType {
		PARTICIPANT, SERVICEINTERFACE, MESSAGETYPE, SERVICE, REQUEST, SEND, RECEIVE, SENDANDRECEIVE, REPLY,
		DATA, COMPENSATE, COMPENSATEALL, SERVICEACTIVITY, EVENTFLOW, COMPENSATIONFLOW
	}

	/**
	 * @param element
	 * @param stereotypes
	 * @return true, if any of the given stereotypes is applied to the element.
	 */
	public static boolean hasStereotype(Element element, StereoType... stereotypes) {
		// Returns on the first match; with no stereotypes given, or none applied, the result is
		// false.
		for (Stereotype applied : element.getAppliedStereotypes()) {
			for (StereoType stereotype : stereotypes) {
				if (stereotype.name().equalsIgnoreCase(applied.getName())) return true;
			}
		}
		return false;
	}

}
