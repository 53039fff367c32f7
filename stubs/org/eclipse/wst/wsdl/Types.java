/*
 * Stand-in for org.eclipse.wst.wsdl.Types (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.TypesImpl;

public class Types extends TypesImpl {

	private static final long serialVersionUID = 1L;

}
