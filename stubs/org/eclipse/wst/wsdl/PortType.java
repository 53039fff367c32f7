/*
 * Stand-in for org.eclipse.wst.wsdl.PortType (Eclipse WST WSDL model): the wsdl4j element it extends,
 * defined where it is created.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.PortTypeImpl;

public class PortType extends PortTypeImpl {

	private static final long serialVersionUID = 1L;

	public PortType() {
		setUndefined(false);
	}

}
