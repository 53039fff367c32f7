/*
 * Stand-in for org.eclipse.wst.wsdl.binding.soap.SOAPOperation (Eclipse WST WSDL SOAP binding): the wsdl4j
 * element it extends.
 */
package org.eclipse.wst.wsdl.binding.soap;

import com.ibm.wsdl.extensions.soap.SOAPOperationImpl;

public class SOAPOperation extends SOAPOperationImpl {

	private static final long serialVersionUID = 1L;

}
