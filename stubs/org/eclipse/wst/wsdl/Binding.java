/*
 * Stand-in for org.eclipse.wst.wsdl.Binding (Eclipse WST WSDL model): the wsdl4j element it extends,
 * defined where it is created.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.BindingImpl;

public class Binding extends BindingImpl {

	private static final long serialVersionUID = 1L;

	public Binding() {
		setUndefined(false);
	}

}
