/*
 * Stand-in for the serialisation of org.eclipse.bpel.model (Eclipse BPEL model, its resource's
 * writer): writes a process as WS-BPEL 2.0 XML. Prefixes come from the process's namespace map;
 * a namespace not in it gets a new prefix on the root element.
 */
package org.eclipse.bpel.model.resource;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.namespace.QName;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.Assign;
import org.eclipse.bpel.model.Catch;
import org.eclipse.bpel.model.CompensateScope;
import org.eclipse.bpel.model.Copy;
import org.eclipse.bpel.model.Correlation;
import org.eclipse.bpel.model.CorrelationSet;
import org.eclipse.bpel.model.Correlations;
import org.eclipse.bpel.model.ElseIf;
import org.eclipse.bpel.model.Expression;
import org.eclipse.bpel.model.If;
import org.eclipse.bpel.model.Import;
import org.eclipse.bpel.model.Invoke;
import org.eclipse.bpel.model.OnEvent;
import org.eclipse.bpel.model.PartnerActivity;
import org.eclipse.bpel.model.PartnerLink;
import org.eclipse.bpel.model.Process;
import org.eclipse.bpel.model.Receive;
import org.eclipse.bpel.model.RepeatUntil;
import org.eclipse.bpel.model.Reply;
import org.eclipse.bpel.model.Scope;
import org.eclipse.bpel.model.Sequence;
import org.eclipse.bpel.model.Throw;
import org.eclipse.bpel.model.To;
import org.eclipse.bpel.model.Variable;
import org.eclipse.bpel.model.Variables;
import org.eclipse.bpel.model.adapters.AdapterRegistry;
import org.eclipse.bpel.model.adapters.INamespaceMap;
import org.eclipse.bpel.model.messageproperties.Property;
import org.eclipse.bpel.model.partnerlinktype.PartnerLinkType;
import org.eclipse.bpel.model.partnerlinktype.Role;
import org.eclipse.wst.wsdl.ExtensibilityElement;
import org.eclipse.wst.wsdl.Operation;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class BPELWriter {

	public static final String NAMESPACE = "http://docs.oasis-open.org/wsbpel/2.0/process/executable";

	private DocumentBuilder fBuilder;

	private Document fDocument;

	private Element fRoot;

	/** namespace to prefix */
	private Map<String, String> fPrefixes;

	/**
	 * Writes the process; elements appear in the order WS-BPEL 2.0 requires, empty containers are
	 * left out.
	 */
	public void write(Process process, OutputStream out) throws IOException {
		// Unlike the real writer, which is given the process's resource and an options map, this
		// one takes the process itself.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			fBuilder = factory.newDocumentBuilder();
			fDocument = fBuilder.newDocument();
			fPrefixes = new LinkedHashMap<String, String>();
			fRoot = fDocument.createElementNS(NAMESPACE, "process");
			fDocument.appendChild(fRoot);
			fRoot.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns", NAMESPACE);
			Map<?, ?> map = (Map<?, ?>) AdapterRegistry.INSTANCE.adapt(process, INamespaceMap.class);
			for (Map.Entry<?, ?> entry : map.entrySet()) {
				declare((String) entry.getKey(), (String) entry.getValue());
			}
			attr(fRoot, "name", process.getName());
			attr(fRoot, "targetNamespace", process.getTargetNamespace());
			for (Import imp : process.getImports()) {
				Element e = child(fRoot, "import");
				attr(e, "namespace", imp.getNamespace());
				attr(e, "location", imp.getLocation());
				attr(e, "importType", imp.getImportType());
			}
			if (process.getPartnerLinks() != null && !process.getPartnerLinks().getChildren().isEmpty()) {
				Element links = child(fRoot, "partnerLinks");
				for (PartnerLink link : process.getPartnerLinks().getChildren()) {
					Element e = child(links, "partnerLink");
					attr(e, "name", link.getName());
					attr(e, "partnerLinkType", qname(link.getPartnerLinkType(), link.getPartnerLinkType().getName()));
					attr(e, "myRole", name(link.getMyRole()));
					attr(e, "partnerRole", name(link.getPartnerRole()));
				}
			}
			if (process.getCorrelationSets() != null && !process.getCorrelationSets().getChildren().isEmpty()) {
				Element sets = child(fRoot, "correlationSets");
				for (CorrelationSet set : process.getCorrelationSets().getChildren()) {
					Element e = child(sets, "correlationSet");
					attr(e, "name", set.getName());
					StringBuilder properties = new StringBuilder();
					for (Property property : set.getProperties()) {
						properties.append(properties.length() == 0 ? "" : " ").append(qname(property, property.getName()));
					}
					attr(e, "properties", properties.toString());
				}
			}
			writeActivity(fRoot, process.getActivity());

			Transformer transformer = TransformerFactory.newInstance().newTransformer();
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			transformer.transform(new DOMSource(fDocument), new StreamResult(out));
		} catch (Exception e) {
			throw new IOException("Could not write process " + process.getName() + ": " + e.getMessage(), e);
		}
	}

	private void writeActivity(Element parent, Activity activity) {
		if (activity == null) {
			return;
		}
		// The tag comes from the class name, and only the kinds handled below get attributes or
		// children; the real writer covers every WS-BPEL activity.
		String simpleName = activity.getClass().getSimpleName();
		Element e = child(parent, Character.toLowerCase(simpleName.charAt(0)) + simpleName.substring(1));
		attr(e, "name", activity.getName());
		if (activity instanceof PartnerActivity) {
			PartnerActivity partnerActivity = (PartnerActivity) activity;
			attr(e, "partnerLink", name(partnerActivity.getPartnerLink()));
			attr(e, "operation", name(partnerActivity.getOperation()));
			if (activity instanceof Receive) {
				attr(e, "variable", name(((Receive) activity).getVariable()));
				attr(e, "createInstance", ((Receive) activity).isCreateInstance() ? "yes" : null);
			} else if (activity instanceof Reply) {
				attr(e, "variable", name(((Reply) activity).getVariable()));
			} else if (activity instanceof Invoke) {
				attr(e, "inputVariable", name(((Invoke) activity).getInputVariable()));
				attr(e, "outputVariable", name(((Invoke) activity).getOutputVariable()));
			}
			writeCorrelations(e, partnerActivity.getCorrelations());
		} else if (activity instanceof Scope) {
			writeScope(e, (Scope) activity);
		} else if (activity instanceof Assign) {
			for (Copy copy : ((Assign) activity).getCopy()) {
				Element c = child(e, "copy");
				writeFromTo(child(c, "from"), copy.getFrom(), copy.getFrom().getLiteral());
				writeFromTo(child(c, "to"), copy.getTo(), null);
			}
		} else if (activity instanceof CompensateScope) {
			attr(e, "target", name(((CompensateScope) activity).getTarget()));
		} else if (activity instanceof Throw) {
			attr(e, "faultName", qname(((Throw) activity).getFaultName()));
		} else if (activity instanceof Sequence) {
			for (Activity child : ((Sequence) activity).getActivities()) {
				writeActivity(e, child);
			}
		} else if (activity instanceof If) {
			If bpelIf = (If) activity;
			writeExpression(e, "condition", bpelIf.getCondition());
			writeActivity(e, bpelIf.getActivity());
			for (ElseIf elseIf : bpelIf.getElseIf()) {
				Element branch = child(e, "elseif");
				writeExpression(branch, "condition", elseIf.getCondition());
				writeActivity(branch, elseIf.getActivity());
			}
		} else if (activity instanceof RepeatUntil) {
			writeActivity(e, ((RepeatUntil) activity).getActivity());
			writeExpression(e, "condition", ((RepeatUntil) activity).getCondition());
		}
	}

	private void writeScope(Element e, Scope scope) {
		Variables variables = scope.getVariables();
		if (variables != null && !variables.getChildren().isEmpty()) {
			Element vars = child(e, "variables");
			for (Variable variable : variables.getChildren()) {
				Element v = child(vars, "variable");
				attr(v, "name", variable.getName());
				if (variable.getMessageType() != null) {
					attr(v, "messageType", qname(variable.getMessageType().getQName()));
				} else if (variable.getType() != null) {
					attr(v, "type", qname(variable.getType().getTargetNamespace(), variable.getType().getName()));
				}
			}
		}
		if (scope.getFaultHandlers() != null && !scope.getFaultHandlers().getCatch().isEmpty()) {
			Element handlers = child(e, "faultHandlers");
			for (Catch bpelCatch : scope.getFaultHandlers().getCatch()) {
				Element c = child(handlers, "catch");
				attr(c, "faultName", qname(bpelCatch.getFaultName()));
				writeActivity(c, bpelCatch.getActivity());
			}
		}
		if (scope.getCompensationHandler() != null) {
			writeActivity(child(e, "compensationHandler"), scope.getCompensationHandler().getActivity());
		}
		if (scope.getEventHandlers() != null && !scope.getEventHandlers().getEvents().isEmpty()) {
			Element handlers = child(e, "eventHandlers");
			for (OnEvent event : scope.getEventHandlers().getEvents()) {
				Element o = child(handlers, "onEvent");
				attr(o, "partnerLink", name(event.getPartnerLink()));
				attr(o, "operation", name(event.getOperation()));
				if (event.getMessageType() != null) {
					attr(o, "messageType", qname(event.getMessageType().getQName()));
				}
				attr(o, "variable", name(event.getVariable()));
				writeCorrelations(o, event.getCorrelations());
				writeActivity(o, event.getActivity());
			}
		}
		writeActivity(e, scope.getActivity());
	}

	private void writeCorrelations(Element parent, Correlations correlations) {
		if (correlations == null || correlations.getChildren().isEmpty()) {
			return;
		}
		Element e = child(parent, "correlations");
		for (Correlation correlation : correlations.getChildren()) {
			Element c = child(e, "correlation");
			attr(c, "set", name(correlation.getSet()));
			attr(c, "initiate", correlation.getInitiate());
		}
	}

	/**
	 * A variable's part, a literal (a from's; XML if it parses as such, else text) or an expression.
	 */
	private void writeFromTo(Element e, To fromTo, String literal) {
		if (literal != null) {
			Element l = child(e, "literal");
			StringBuilder xml = new StringBuilder("<literal");
			for (Map.Entry<String, String> prefix : fPrefixes.entrySet()) {
				xml.append(" xmlns:").append(prefix.getValue()).append("=\"").append(prefix.getKey()).append('"');
			}
			xml.append('>').append(literal).append("</literal>");
			try {
				Element parsed = fBuilder.parse(new InputSource(new StringReader(xml.toString()))).getDocumentElement();
				for (Node n = parsed.getFirstChild(); n != null; n = n.getNextSibling()) {
					l.appendChild(fDocument.importNode(n, true));
				}
			} catch (Exception notXML) {
				l.setTextContent(literal);
			}
		} else if (fromTo.getVariable() != null) {
			attr(e, "variable", fromTo.getVariable().getName());
			attr(e, "part", fromTo.getPart() == null ? null : fromTo.getPart().getName());
		} else if (fromTo.getExpression() != null && fromTo.getExpression().getBody() != null) {
			e.setTextContent(fromTo.getExpression().getBody());
		}
	}

	private void writeExpression(Element parent, String tag, Expression expression) {
		if (expression != null) {
			child(parent, tag).setTextContent(expression.getBody());
		}
	}

	private Element child(Element parent, String tag) {
		Element e = fDocument.createElementNS(NAMESPACE, tag);
		parent.appendChild(e);
		return e;
	}

	private static void attr(Element e, String name, String value) {
		if (value != null) {
			e.setAttribute(name, value);
		}
	}

	private static String name(Activity activity) {
		return activity == null ? null : activity.getName();
	}

	private static String name(Variable variable) {
		return variable == null ? null : variable.getName();
	}

	private static String name(PartnerLink link) {
		return link == null ? null : link.getName();
	}

	private static String name(Operation operation) {
		return operation == null ? null : operation.getName();
	}

	private static String name(Role role) {
		return role == null ? null : role.getName();
	}

	private static String name(CorrelationSet set) {
		return set == null ? null : set.getName();
	}

	private void declare(String prefix, String namespace) {
		if (!fPrefixes.containsKey(namespace)) {
			fPrefixes.put(namespace, prefix);
			fRoot.setAttributeNS(XMLConstants.XMLNS_ATTRIBUTE_NS_URI, "xmlns:" + prefix, namespace);
		}
	}

	/**
	 * The name of an element of a WSDL definition, qualified by the definition's namespace.
	 */
	private String qname(ExtensibilityElement element, String localName) {
		return qname(element.getEnclosingDefinition().getTargetNamespace(), localName);
	}

	private String qname(QName name) {
		return qname(name.getNamespaceURI(), name.getLocalPart());
	}

	private String qname(String namespace, String localName) {
		if (!fPrefixes.containsKey(namespace)) {
			declare(XMLConstants.W3C_XML_SCHEMA_NS_URI.equals(namespace) ? "xs" : "ns" + fPrefixes.size(), namespace);
		}
		return fPrefixes.get(namespace) + ":" + localName;
	}

}
