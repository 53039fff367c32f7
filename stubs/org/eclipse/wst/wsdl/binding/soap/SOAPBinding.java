/*
 * Stand-in for org.eclipse.wst.wsdl.binding.soap.SOAPBinding (Eclipse WST WSDL SOAP binding): the wsdl4j
 * element it extends.
 */
package org.eclipse.wst.wsdl.binding.soap;

import com.ibm.wsdl.extensions.soap.SOAPBindingImpl;

public class SOAPBinding extends SOAPBindingImpl {

	private static final long serialVersionUID = 1L;

}
