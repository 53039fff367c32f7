/*
 * Stand-in for org.eclipse.wst.wsdl.binding.soap.SOAPBody (Eclipse WST WSDL SOAP binding): the wsdl4j
 * element it extends.
 */
package org.eclipse.wst.wsdl.binding.soap;

import com.ibm.wsdl.extensions.soap.SOAPBodyImpl;

public class SOAPBody extends SOAPBodyImpl {

	private static final long serialVersionUID = 1L;

}
