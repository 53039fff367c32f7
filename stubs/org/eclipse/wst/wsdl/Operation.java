/*
 * Stand-in for org.eclipse.wst.wsdl.Operation (Eclipse WST WSDL model): the wsdl4j element it extends,
 * defined where it is created.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.OperationImpl;

public class Operation extends OperationImpl {

	private static final long serialVersionUID = 1L;

	public Operation() {
		setUndefined(false);
	}

}
