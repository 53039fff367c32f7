/*
 * Builds a WSDL definition for one partner point (a Service) of a participant, covering port
 * types, messages, SOAP bindings, services and a BPEL partner link type. The static convert method
 * creates a single-use instance and runs execute, which fills fDefinition in a fixed order:
 * namespaces, type-schema and correlation imports, port types and operations, bindings, services,
 * then the partner link type. The GPTracker is shared state in both directions. It supplies
 * namespaces, XSD type names and correlation properties, and it receives each created operation,
 * message, correlation message and the partner link type. Implemented operations go to the main
 * port type, and used operations go to a separate callback port type that exists only when there
 * are any.
 */
package eu.allavio.trans.smm2bpel.impl;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.OutParameter;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.RequiredService;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.TypedMultiElement;
import eu.allavio.trans.smm2bpel.impl.util.GPTracker;
import eu.allavio.trans.smm2bpel.impl.util.WSDLMessageType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.extensions.soap.SOAPAddress;
import javax.xml.namespace.QName;

import org.eclipse.bpel.model.messageproperties.MessagepropertiesFactory;
import org.eclipse.bpel.model.messageproperties.PropertyAlias;
import org.eclipse.bpel.model.messageproperties.Query;
import org.eclipse.bpel.model.partnerlinktype.PartnerLinkType;
import org.eclipse.bpel.model.partnerlinktype.PartnerlinktypeFactory;
import org.eclipse.bpel.model.partnerlinktype.Role;
import org.eclipse.emf.common.util.EList;
import org.eclipse.wst.wsdl.Binding;
import org.eclipse.wst.wsdl.BindingInput;
import org.eclipse.wst.wsdl.BindingOperation;
import org.eclipse.wst.wsdl.BindingOutput;
import org.eclipse.wst.wsdl.Definition;
import org.eclipse.wst.wsdl.Import;
import org.eclipse.wst.wsdl.Input;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.wst.wsdl.Operation;
import org.eclipse.wst.wsdl.Output;
import org.eclipse.wst.wsdl.Part;
import org.eclipse.wst.wsdl.Port;
import org.eclipse.wst.wsdl.PortType;
import org.eclipse.wst.wsdl.Types;
import org.eclipse.wst.wsdl.WSDLFactory;
import org.eclipse.wst.wsdl.XSDSchemaExtensibilityElement;
import org.eclipse.wst.wsdl.binding.soap.SOAPBinding;
import org.eclipse.wst.wsdl.binding.soap.SOAPBody;
import org.eclipse.wst.wsdl.binding.soap.SOAPFactory;
import org.eclipse.wst.wsdl.binding.soap.SOAPOperation;
import org.eclipse.xsd.XSDFactory;
import org.eclipse.xsd.XSDImport;
import org.eclipse.xsd.XSDSchema;

/**
 * Holds the state of one conversion; execute and getResult are private, so instances are only
 * driven through convert.
 */
public class StaticPartnerConverter {
	
	
	/**
	 * Convert the given partner point of a participant into a WSDL document.
	 * The namespaces are taken from the given tracker.
	 * 
	 * @param tracker
	 * @param participant
	 * @param partnerPoint
	 * @return the WSDL definition
	 * @throws TransformationException 
	 */
	public static Definition convert(GPTracker tracker, Participant participant, Service partnerPoint)
	throws TransformationException {
		// Each call builds a fresh converter, so no definition or port type is shared between
		// partners.
		StaticPartnerConverter spc = new StaticPartnerConverter(tracker, participant, partnerPoint);
		spc.execute();
		return spc.getResult();
	}
	
	/**
	 * Shared EMF factory singleton used for every WSDL element created here.
	 */
	private static final WSDLFactory wf = WSDLFactory.eINSTANCE;

	
	private Participant fParticipant;
	private Definition fDefinition;
	private GPTracker fTracker;
	private Service fPartnerPoint;
	private PortType fImplPortType;
	/**
	 * Stays null when the partner point has no used operations; execute reads it only after
	 * checking that used is non-empty, or for operations taken from used.
	 */
	private PortType fCallbackPortType;
	
	/**
	 * Sets only fParticipant, leaving fTracker and fPartnerPoint null; convert uses the
	 * three-argument constructor.
	 */
	public StaticPartnerConverter(Participant participant,
			Service partnerPoint) {
		super();
		fParticipant = participant;
	}
	
	public StaticPartnerConverter(GPTracker tracker, Participant participant,
			Service partnerPoint) {
		super();
		fParticipant = participant;
		fTracker = tracker;
		fPartnerPoint = partnerPoint;
	}
	
	private Definition getResult() {
		return fDefinition;
	}
	
	private void execute() throws TransformationException {
		
		fDefinition = wf.createDefinition();
		// The partner namespace is looked up by partner name; createBinding and createMessage look
		// it up again by the same name, so all QNames here share one namespace.
		String targetNS = fTracker.getPartnerNamespace(fPartnerPoint.getName());
		fDefinition.addNamespace("", "http://schemas.xmlsoap.org/wsdl/");
    	fDefinition.addNamespace("this", targetNS);
    	fDefinition.addNamespace("plnk", "http://schemas.xmlsoap.org/ws/2004/03/partner-link/");
    	fDefinition.addNamespace("xs", "http://www.w3.org/2001/XMLSchema");
    	// Both the "corr" and "types" prefixes derive from the tracker's type namespace, e.g. a
    	// type namespace "urn:t/" gives "urn:t/correlation/" for corr.
    	fDefinition.addNamespace("corr", fTracker.getTypeNamespace()+"correlation/");
    	fDefinition.addNamespace("soap", "http://schemas.xmlsoap.org/wsdl/soap/");
    	fDefinition.addNamespace("types", fTracker.getTypeNamespace());
    	
		fDefinition.setQName(new QName(targetNS, fPartnerPoint.getName()));
		fDefinition.setTargetNamespace(targetNS);
		
		// importTypeSchema copies fDefinition's target namespace into its schema, so it must run
		// after setTargetNamespace above.
		importTypeSchema();
		importCorrelationFile();
		
		EList<InterfaceOperation> implemented = fPartnerPoint.getInterface().getImplemented();
		EList<InterfaceOperation> used = fPartnerPoint.getInterface().getUsed();
		List<InterfaceOperation> all = new ArrayList<InterfaceOperation> ();
		all.addAll(implemented);
		// Implemented operations come first, so their messages are added to the definition before
		// those of used operations.
		all.addAll(used);
		
		// create port types; the callback port type only exists if operations are used
		fImplPortType = wf.createPortType();
		fImplPortType.setQName(new QName(targetNS, fPartnerPoint.getName()));
		fDefinition.addPortType(fImplPortType);
		// With partner name "Shop" this yields port types "Shop" and, only when used operations
		// exist, "Shop_callback".
		if (!used.isEmpty()) {
			fCallbackPortType = wf.createPortType();
			fCallbackPortType.setQName(new QName(targetNS, fPartnerPoint.getName()+"_callback"));
			fDefinition.addPortType(fCallbackPortType);
		}
		// create operations
		Map<InterfaceOperation, Operation> operationMap = new HashMap<InterfaceOperation, Operation>();
		for (InterfaceOperation op : all) {
			Operation wsdlOp = wf.createOperation();
			wsdlOp.setName(op.getName());
			
			// The tracker is told about the operation before its messages exist; messages are
			// registered separately under IN and OUT.
			fTracker.registerOperation(op, wsdlOp);
			
			List<InParameter> inputs = getParameterForType(op.getParameters(), InParameter.class);
			
			// An operation without InParameters gets no input message, so the binding loop later
			// skips its binding input. For operation "order" the message is "order_inMessage" and
			// the input "order_input".
			if (inputs.size() > 0) {
				Message msg = createMessage(inputs, op.getName()+"_inMessage");
				fDefinition.addMessage(msg);
				fTracker.registerMessage(op, msg, WSDLMessageType.IN);
				
				Input input = wf.createInput();
				input.setName(op.getName()+"_input");
				input.setMessage(msg);
				
				wsdlOp.setInput(input);
			}
			
			List<OutParameter> outputs = getParameterForType(op.getParameters(), OutParameter.class);
			
			if (outputs.size() > 0) {
				Message msg = createMessage(outputs, op.getName()+"_outMessage");
				fDefinition.addMessage(msg);
				fTracker.registerMessage(op, msg, WSDLMessageType.OUT);
				
				Output output = wf.createOutput();
				output.setName(op.getName()+"_output");
				output.setMessage(msg);
				
				wsdlOp.setOutput(output);
			}
			// Membership in implemented decides the port type; every other operation came from
			// used, so the callback port type exists whenever this else branch runs.
			if (implemented.contains(op)) {
				fImplPortType.addOperation(wsdlOp);
			} else {
				fCallbackPortType.addOperation(wsdlOp);
			}
			operationMap.put(op, wsdlOp);
		}
		
		//create bindings
		Binding implBinding = createBinding(fPartnerPoint.getName()+"_binding", fImplPortType);
		Binding callbackBinding = null;
		if (!used.isEmpty()) {
			callbackBinding = createBinding(fPartnerPoint.getName()+"_callback_binding", fCallbackPortType);
			
		}
		
			// Gives each WSDL operation a binding operation of the same name, whose SOAP action is
			// the interface operation's name.
			for (InterfaceOperation interfaceOperation : operationMap.keySet()) {
				Operation operation = operationMap.get(interfaceOperation);
				BindingOperation bindingOperation = wf.createBindingOperation();
				bindingOperation.setOperation(operation);
				bindingOperation.setName(operation.getName());			

				SOAPOperation soapOperation = SOAPFactory.eINSTANCE.createSOAPOperation();
				soapOperation.setSoapActionURI(interfaceOperation.getName());
				bindingOperation.addExtensibilityElement(soapOperation);

				// Input and output are only set when the operation had parameters of that
				// direction, so the null checks mirror those earlier choices. Each present side
				// gets a literal SOAP body in the type namespace, and the binding input or output
				// is named after the operation's Input or Output.
				if (operation.getInput()!=null) {
					BindingInput bindingInput = wf.createBindingInput();
					bindingInput.setName(operation.getInput().getName());
					SOAPBody soapBody = SOAPFactory.eINSTANCE.createSOAPBody();
					soapBody.setNamespaceURI(fTracker.getTypeNamespace());
					soapBody.setUse("literal");
					bindingInput.setInput(operation.getInput());
					bindingInput.addExtensibilityElement(soapBody);
					bindingOperation.setBindingInput(bindingInput);
				}
				
				if (operation.getOutput()!=null) {
					BindingOutput bindingOutput = wf.createBindingOutput();
					bindingOutput.setName(operation.getOutput().getName());				
					SOAPBody soapBody = SOAPFactory.eINSTANCE.createSOAPBody();
					soapBody.setNamespaceURI(fTracker.getTypeNamespace());
					soapBody.setUse("literal");
					bindingOutput.setOutput(operation.getOutput());
					bindingOutput.addExtensibilityElement(soapBody);
					bindingOperation.setBindingOutput(bindingOutput);
				}
				
				// Uses the same split as for port types, so each binding operation lands in the
				// binding of the port type holding its operation.
				if (implemented.contains(interfaceOperation)) {
					implBinding.addBindingOperation(bindingOperation);
				} else {
					callbackBinding.addBindingOperation(bindingOperation);
				}
			}
					
		//create service
		String serviceAndPortName = fPartnerPoint.getName();
		String assumedLocation = "";		
    	// A RequiredService gets an endpoint URL built from its name on one local server pattern,
    	// and any other partner point gets a process URL. The callback service below always
    	// follows the first pattern with a "_callback" suffix.
    	if (fPartnerPoint instanceof RequiredService) {
			assumedLocation = "http://localhost:9080/"+fPartnerPoint.getName()+"/services/"+fPartnerPoint.getName()+"/";
		} else {
			assumedLocation = "http://localhost:8080/ode/processes/"+fPartnerPoint.getName();
		}
    	
    	createService(implBinding, serviceAndPortName, assumedLocation);
    	
		if (!used.isEmpty()) {
			String serviceAndPortName_callback = fPartnerPoint.getName()+"_callback";
			String assumedLocation_callback = "http://localhost:9080/"+fPartnerPoint.getName()+"/services/"+fPartnerPoint.getName()+"_callback/";
			
			createService(callbackBinding, serviceAndPortName_callback, assumedLocation_callback);
		}
		
		// create partner link type
		PartnerLinkType plt = PartnerlinktypeFactory.eINSTANCE.createPartnerLinkType();
		plt.setName(fPartnerPoint.getName());
		Role role = PartnerlinktypeFactory.eINSTANCE.createRole();
		role.setPortType(fImplPortType);
		role.setName(fPartnerPoint.getName());
		plt.getRole().add(role);
		if (!used.isEmpty()) {
			Role cbRole = PartnerlinktypeFactory.eINSTANCE.createRole();
			cbRole.setPortType(fCallbackPortType);
			cbRole.setName(fPartnerPoint.getName()+"_callback");
			plt.getRole().add(cbRole);
		}
		fTracker.setServicePLTForPartner(fPartnerPoint, plt);
		fDefinition.addExtensibilityElement(plt);
	}

	/**
	 * Adds a service whose QName and single port share one name; the port points at the given
	 * binding and carries a SOAP address with the given location.
	 */
	private void createService(Binding binding, String serviceAndPortName,
			String assumedLocation) {
		javax.wsdl.Service service = wf.createService();
		service.setQName(new QName(serviceAndPortName));
		fDefinition.addService(service);

		Port port = wf.createPort();
		port.setName(serviceAndPortName);
		port.setBinding(binding);
		service.addPort(port);

		SOAPAddress soapAddress = SOAPFactory.eINSTANCE.createSOAPAddress();
		soapAddress.setLocationURI(assumedLocation);
		port.addExtensibilityElement(soapAddress);
	}

	/**
	 * Creates an RPC-style SOAP-over-HTTP binding for the port type, already added to the
	 * definition, with a QName in the partner namespace.
	 */
	private Binding createBinding(String bindingName, PortType portType) {
		Binding binding = wf.createBinding();
		fDefinition.addBinding(binding);
		binding.setQName(new QName(fTracker.getPartnerNamespace(fPartnerPoint.getName()), bindingName));
		binding.setPortType(portType);
		SOAPBinding soapBinding = SOAPFactory.eINSTANCE.createSOAPBinding();
		soapBinding.setStyle("rpc");
		soapBinding.setTransportURI("http://schemas.xmlsoap.org/soap/http");
		binding.addExtensibilityElement(soapBinding);
		return binding;
	}

	/**
	 * Builds one part per parameter in list order, named after the parameter and typed through the
	 * tracker's XSD type lookup. Each part is then checked for a correlation alias, so aliases are
	 * created as messages are built.
	 */
	private Message createMessage(List<? extends InterfaceParameter> parameters, String msgName) throws TransformationException {
		Message msg = wf.createMessage();
		msg.setQName(new QName(fTracker.getPartnerNamespace(fPartnerPoint.getName()), msgName));
		
		for (InterfaceParameter interfaceParameter : parameters) {
			Part p = wf.createPart();
			p.setName(interfaceParameter.getName());
			p.setTypeName(fTracker.getMatchingXSDTypeQName(interfaceParameter.getType()));
			msg.addPart(p);
			
			handleCorrelationAlias(interfaceParameter, msg, p);
		}
		return msg;
	}

	/**
	 * Adds a property alias for the given part if the parameter takes part in a correlation.
	 * 
	 * @param interfaceParameter
	 * @param msg
	 * @param p
	 */
	private void handleCorrelationAlias(InterfaceParameter interfaceParameter, Message msg, Part p) {
		TypedMultiElement correlationElement = fTracker.getCorrelationPropertyAlias(interfaceParameter);
		
		// A null result means the parameter takes part in no correlation, so no alias is created.
		if (correlationElement == null) {
			return;
		}
		
		// The correlation element is either a parameter, keyed by its name, or a message property,
		// keyed by its identifier; the same key looks up the property and registers the message.
		String name = (correlationElement instanceof InterfaceParameter) ?
				((InterfaceParameter) correlationElement).getName() :
					((MessageProperty) correlationElement).getIdentifier();
		
		PropertyAlias alias = MessagepropertiesFactory.eINSTANCE.createPropertyAlias();
		alias.setPropertyName(fTracker.getCorrelationProperty(name));
		alias.setMessageType(msg);
		alias.setPart(p.getName());
		
		fTracker.registerCorrelationMessage(msg, name);
		
		// Only a message property gets a query selecting its element inside the part, e.g.
		// identifier "orderId" gives "types:orderId"; a parameter alias refers to the whole part.
		if (correlationElement instanceof MessageProperty) {
			MessageProperty prop = (MessageProperty) correlationElement;
			Query query = MessagepropertiesFactory.eINSTANCE.createQuery();
			query.setValue("types:"+prop.getIdentifier());
			alias.setQuery(query);
		}
		
		fDefinition.addExtensibilityElement(alias);
	}

	/**
	 * Returns the parameters which are instances of the given class.
	 * 
	 * @param parameters
	 * @param clazz
	 * @return
	 */
	private <E extends InterfaceParameter> List<E> getParameterForType(
			EList<InterfaceParameter> parameters, Class<E> clazz) {
		// Keeps the input order and returns an empty list when nothing matches; execute relies on
		// that emptiness to omit inputs and outputs.
		List<E> params = new ArrayList<E>();
		for (InterfaceParameter interfaceParameter : parameters) {
			if (clazz.isInstance(interfaceParameter)) {
				// raw cast: the parameter is only known to be an E at runtime
				((List)params).add(interfaceParameter);
			}
		}
		return params;
	}


	/**
	 * Adds a types section importing the participant's type schema.
	 */
	private void importTypeSchema() {
		XSDSchemaExtensibilityElement schemaEE = WSDLFactory.eINSTANCE
				.createXSDSchemaExtensibilityElement();
		XSDSchema importSchema = XSDFactory.eINSTANCE.createXSDSchema();
		importSchema.setTargetNamespace(fDefinition.getTargetNamespace());
		importSchema.setSchemaForSchemaQNamePrefix("xs");
		importSchema.getQNamePrefixToNamespaceMap().put("xs", "http://www.w3.org/2001/XMLSchema");
		
		XSDImport imp = XSDFactory.eINSTANCE.createXSDImport();
		// The participant name gives the schema file, e.g. participant "Shop" imports "Shop.xsd"
		// under the type namespace.
		imp.setSchemaLocation(fParticipant.getName() + ".xsd");
		imp.setNamespace(fTracker.getTypeNamespace());
		importSchema.getContents().add(imp);
		schemaEE.setSchema(importSchema);
		Types types = WSDLFactory.eINSTANCE.createTypes();
		types.addExtensibilityElement(schemaEE);
		// Replaces any types section of the definition with this single schema.
		fDefinition.setTypes(types);
	}

	/**
	 * Adds an import of the separate correlation WSDL file.
	 */
	private void importCorrelationFile() {
		XSDSchema importSchema = XSDFactory.eINSTANCE.createXSDSchema();
		importSchema.setTargetNamespace(fDefinition.getTargetNamespace());
		importSchema.setSchemaForSchemaQNamePrefix("corr");
		importSchema.getQNamePrefixToNamespaceMap().put("corr",fTracker.getTypeNamespace()+"correlation/");
		// The WSDL import uses the same namespace as the "corr" prefix declared in execute and
		// points at a fixed file name.
		Import imp = wf.createImport();
		imp.setNamespaceURI(fTracker.getTypeNamespace()+"correlation/");
		imp.setLocationURI("correlation.wsdl");
		fDefinition.addImport(imp);
	}

}
