/*
 * Stand-in for org.eclipse.wst.wsdl.Part (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.PartImpl;

public class Part extends PartImpl {

	private static final long serialVersionUID = 1L;

}
