/*
 * Stand-in for org.eclipse.wst.wsdl.BindingOperation (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.BindingOperationImpl;

public class BindingOperation extends BindingOperationImpl {

	private static final long serialVersionUID = 1L;

}
