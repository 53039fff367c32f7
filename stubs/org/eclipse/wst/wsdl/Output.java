/*
 * Stand-in for org.eclipse.wst.wsdl.Output (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.OutputImpl;

public class Output extends OutputImpl {

	private static final long serialVersionUID = 1L;

}
