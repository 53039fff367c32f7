/*
 * Stand-in for org.eclipse.wst.wsdl.Message (Eclipse WST WSDL model): the wsdl4j element it extends,
 * defined where it is created.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.MessageImpl;

public class Message extends MessageImpl {

	private static final long serialVersionUID = 1L;

	public Message() {
		setUndefined(false);
	}

}
