/*
 * Stand-in for org.eclipse.wst.wsdl.Port (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.PortImpl;

public class Port extends PortImpl {

	private static final long serialVersionUID = 1L;

}
