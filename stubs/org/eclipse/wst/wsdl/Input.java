/*
 * Stand-in for org.eclipse.wst.wsdl.Input (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.InputImpl;

public class Input extends InputImpl {

	private static final long serialVersionUID = 1L;

}
