/*
 * Shared registry that the converters of one participant write to and read from. It holds
 * namespaces derived from one base, the participant's XML schema, and the WSDL and BPEL artefacts
 * made for each model element. The schema, operations, messages, correlation properties and
 * partner link types must be registered before a later converter asks for them. Every lookup
 * returns null for an unregistered key instead of failing, except the XSD type lookup, which
 * throws. Registering a key again replaces its earlier value.
 */
package eu.allavio.trans.smm2bpel.impl.util;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.DateType;
import eu.allavio.smm.statik.IntegerType;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.RealType;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.StringType;
import eu.allavio.smm.statik.TypedMultiElement;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.messageproperties.Property;
import org.eclipse.bpel.model.partnerlinktype.PartnerLinkType;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.wst.wsdl.Operation;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.XSDTypeDefinition;
import org.eclipse.xsd.util.XSDConstants;

/**
 * Keeps what the converters of one participant share: the namespaces, the participant's type
 * schema, and what the static converters created (WSDL operations and messages, correlation
 * properties, their aliases and sets, partner link types) for the behaviour converter to refer to.
 */
public class GPTracker
{

	/**
	 * Always ends in "/", so the derived namespaces can append their segments directly.
	 */
	private String fBaseNamespace;

	/**
	 * Null until registerSchema is called; the type lookups throw while it is null.
	 */
	private XSDSchema fSchema;

	/**
	 * One WSDL operation for each interface operation.
	 */
	private Map<InterfaceOperation, Operation> fOperations = new HashMap<InterfaceOperation, Operation>();

	/**
	 * For each operation, at most one message per WSDLMessageType; the inner map is created on the
	 * first registration for that operation.
	 */
	private Map<InterfaceOperation, Map<WSDLMessageType, Message>> fMessages = new HashMap<InterfaceOperation, Map<WSDLMessageType, Message>>();

	/**
	 * Maps a parameter to the element that holds its correlation id.
	 */
	private Map<InterfaceParameter, TypedMultiElement> fAliases = new HashMap<InterfaceParameter, TypedMultiElement>();

	/**
	 * Keyed by property name and linked, so getCorrelationSets iterates in registration order.
	 */
	private Map<String, Property> fProperties = new LinkedHashMap<String, Property>();

	/**
	 * Maps a message to the name of the correlation property it carries, which is also the name of
	 * its correlation set.
	 */
	private Map<Message, String> fCorrelationMessages = new HashMap<Message, String>();

	/**
	 * One partner link type for each partner service.
	 */
	private Map<Service, PartnerLinkType> fPartnerLinkTypes = new HashMap<Service, PartnerLinkType>();

	/**
	 * @param baseNamespace
	 *            the namespace all others are made from; a missing trailing "/" is added
	 */
	public GPTracker(String baseNamespace)
	{
		// Example: base "ns" becomes "ns/" and "ns/" stays unchanged, so getTypeNamespace gives
		// "ns/types/" in both cases.
		fBaseNamespace = baseNamespace.endsWith("/") ? baseNamespace : baseNamespace + "/";
	}

	/**
	 * The namespace of the participant's types; it ends in "/".
	 */
	public String getTypeNamespace()
	{
		return fBaseNamespace + "types/";
	}

	public String getPartnerNamespace(String partnerName)
	{
		// Example with base "ns/" and partner "P": "ns/partners/P/".
		return fBaseNamespace + "partners/" + partnerName + "/";
	}

	public String getProcessNamespace(ServiceActivity behaviour)
	{
		// Unlike the other namespaces this one has no trailing "/": base "ns/" and behaviour
		// "Order" give "ns/processes/Order".
		return fBaseNamespace + "processes/" + behaviour.getName();
	}

	/**
	 * Registers the participant's schema, in which message types are looked up.
	 */
	public void registerSchema(XSDSchema schema)
	{
		fSchema = schema;
	}

	/**
	 * Primitive types map to XML Schema's built-in types, message types to the complex type of the
	 * same name in the registered schema.
	 */
	public XSDTypeDefinition getMatchingXSDType(SMMType type) throws TransformationException
	{
		// Stays null for any type outside the five primitives, which sends the lookup on to the
		// message type search.
		String builtIn = null;
		if (type instanceof StringType)
		{
			builtIn = "string";
		}
		else if (type instanceof IntegerType)
		{
			builtIn = "int";
		}
		else if (type instanceof RealType)
		{
			builtIn = "double";
		}
		else if (type instanceof BooleanType)
		{
			builtIn = "boolean";
		}
		else if (type instanceof DateType)
		{
			builtIn = "dateTime";
		}
		// Checked before either lookup, so primitive types also need a registered schema.
		if (fSchema == null)
		{
			throw new TransformationException("No schema registered to look up type " + type);
		}
		if (builtIn != null)
		{
			// Looked up through the registered schema in the XML Schema namespace, by the
			// built-in's local name.
			return fSchema.resolveSimpleTypeDefinition(XSDConstants.SCHEMA_FOR_SCHEMA_URI_2001, builtIn);
		}
		if (type instanceof MessageType)
		{
			// Linear search over the schema's type definitions by name only: the first definition
			// whose name equals the message type's name wins, and its namespace is not compared.
			for (XSDTypeDefinition definition : fSchema.getTypeDefinitions())
			{
				if (definition.getName().equals(type.getName()))
				{
					return definition;
				}
			}
		}
		// Reached for any other type, and for a message type whose name is found in no definition.
		throw new TransformationException("No XSD type matches type " + type);
	}

	public QName getMatchingXSDTypeQName(SMMType type) throws TransformationException
	{
		XSDTypeDefinition definition = getMatchingXSDType(type);
		// For a built-in type the namespace is the XML Schema namespace, not the participant's
		// type namespace.
		return new QName(definition.getTargetNamespace(), definition.getName());
	}

	public void registerOperation(InterfaceOperation op, Operation wsdlOperation)
	{
		fOperations.put(op, wsdlOperation);
	}

	public Operation getOperation(InterfaceOperation op)
	{
		return fOperations.get(op);
	}

	public void registerMessage(InterfaceOperation op, Message message, WSDLMessageType type)
	{
		Map<WSDLMessageType, Message> messages = fMessages.get(op);
		// The inner map is created on first use, so operations without messages have no entry.
		if (messages == null)
		{
			messages = new HashMap<WSDLMessageType, Message>();
			fMessages.put(op, messages);
		}
		messages.put(type, message);
	}

	/**
	 * The operation's message of the given direction, or null if it has none.
	 */
	public Message getMessage(InterfaceOperation op, WSDLMessageType type)
	{
		Map<WSDLMessageType, Message> messages = fMessages.get(op);
		// Null covers both an operation never registered and a direction missing for it.
		return messages == null ? null : messages.get(type);
	}

	/**
	 * Records that the parameter carries a correlation id: itself or one of its message
	 * properties.
	 */
	public void registerCorrelationPropertyAlias(InterfaceParameter parameter, TypedMultiElement id)
	{
		fAliases.put(parameter, id);
	}

	/**
	 * The id the parameter carries, or null if it carries none.
	 */
	public TypedMultiElement getCorrelationPropertyAlias(InterfaceParameter parameter)
	{
		return fAliases.get(parameter);
	}

	public void registerCorrelationProperty(String name, Property property)
	{
		// Registering a name again replaces the property but keeps its first position in iteration
		// order.
		fProperties.put(name, property);
	}

	public Property getCorrelationProperty(String name)
	{
		return fProperties.get(name);
	}

	/**
	 * Records that the message carries the correlation property of the given name; the
	 * correlation set of that message has the same name.
	 */
	public void registerCorrelationMessage(Message message, String propertyName)
	{
		// Each message carries at most one property here; a later registration replaces the
		// earlier name.
		fCorrelationMessages.put(message, propertyName);
	}

	/**
	 * The name of the correlation set of the message, or null if it carries no correlation
	 * property.
	 */
	public String getCorrelationSet(Message message)
	{
		return fCorrelationMessages.get(message);
	}

	/**
	 * The names of the correlation sets, one per correlation property.
	 */
	public Set<String> getCorrelationSets()
	{
		// A live view of the property map's keys: it reflects later registrations, and removing a
		// name from it also removes the property.
		return fProperties.keySet();
	}

	public void setServicePLTForPartner(Service partner, PartnerLinkType partnerLinkType)
	{
		// A later call for the same service replaces its partner link type.
		fPartnerLinkTypes.put(partner, partnerLinkType);
	}

	public PartnerLinkType getServicePLT(Service partner)
	{
		return fPartnerLinkTypes.get(partner);
	}

}
