/*
 * Stand-in for org.eclipse.wst.wsdl.BindingInput (Eclipse WST WSDL model): the wsdl4j element it
 * extends, also holding the operation input it binds.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.BindingInputImpl;

public class BindingInput extends BindingInputImpl {

	private static final long serialVersionUID = 1L;

	private javax.wsdl.Input input;

	public void setInput(javax.wsdl.Input input) {
		this.input = input;
	}

}
