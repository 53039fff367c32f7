/*
 * Stand-in for org.eclipse.wst.wsdl.XSDSchemaExtensibilityElement (Eclipse WST WSDL model): a
 * wsdl4j schema element whose DOM is built from the XSD model it holds.
 */
package org.eclipse.wst.wsdl;

import com.ibm.wsdl.extensions.schema.SchemaConstants;
import com.ibm.wsdl.extensions.schema.SchemaImpl;

import org.eclipse.xsd.XSDSchema;
import org.w3c.dom.Element;

public class XSDSchemaExtensibilityElement extends SchemaImpl {

	private static final long serialVersionUID = 1L;

	private XSDSchema schema;

	public XSDSchemaExtensibilityElement() {
		setElementType(SchemaConstants.Q_ELEM_XSD_2001);
	}

	public void setSchema(XSDSchema schema) {
		this.schema = schema;
	}

	@Override
	public Element getElement() {
		if (schema.getElement() == null) {
			schema.updateElement();
		}
		return schema.getElement();
	}

}
