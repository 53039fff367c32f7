/*
 * Stand-in for org.eclipse.wst.wsdl.BindingOutput (Eclipse WST WSDL model): the wsdl4j element it
 * extends, also holding the operation output it binds.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.BindingOutputImpl;

public class BindingOutput extends BindingOutputImpl {

	private static final long serialVersionUID = 1L;

	private javax.wsdl.Output output;

	public void setOutput(javax.wsdl.Output output) {
		this.output = output;
	}

}
