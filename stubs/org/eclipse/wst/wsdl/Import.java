/*
 * Stand-in for org.eclipse.wst.wsdl.Import (Eclipse WST WSDL model): the wsdl4j element it extends.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.ImportImpl;

public class Import extends ImportImpl {

	private static final long serialVersionUID = 1L;

}
