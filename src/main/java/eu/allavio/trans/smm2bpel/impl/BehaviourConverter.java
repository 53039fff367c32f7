/*
 * Converts one participant's behaviour model (a ServiceActivity tree) into an Eclipse BPEL process
 * model. The static convert method builds a converter and runs execute, which first declares the
 * imports, partner links, namespace prefixes and correlation sets. It then converts the root
 * activity recursively into nested scopes, sequences and BPEL activities. The recursion shares
 * per-run state: the partner-link map, the SMM-to-BPEL variable map that the ExpressionHelper
 * reads, the compensation target map, and the list of correlation sets already initiated. Because
 * of that shared state, the order in which elements are visited decides createInstance and
 * correlation initiation.
 */
package eu.allavio.trans.smm2bpel.impl;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Parallel;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.InteractionParameter;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.ReceiveParameter;
import eu.allavio.smm.data.RightHandSideExpression;
import eu.allavio.smm.data.SendParameter;
import eu.allavio.smm.data.Statement;
import eu.allavio.smm.data.Variable;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.ProvidedService;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.smm2bpel.impl.util.ExpressionHelper;
import eu.allavio.trans.smm2bpel.impl.util.GPTracker;
import eu.allavio.trans.smm2bpel.impl.util.WSDLMessageType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.namespace.QName;

import org.eclipse.bpel.model.Activity;
import org.eclipse.bpel.model.Assign;
import org.eclipse.bpel.model.BPELFactory;
import org.eclipse.bpel.model.Catch;
import org.eclipse.bpel.model.CompensateScope;
import org.eclipse.bpel.model.Condition;
import org.eclipse.bpel.model.Copy;
import org.eclipse.bpel.model.Correlation;
import org.eclipse.bpel.model.CorrelationSet;
import org.eclipse.bpel.model.CorrelationSets;
import org.eclipse.bpel.model.Correlations;
import org.eclipse.bpel.model.ElseIf;
import org.eclipse.bpel.model.Expression;
import org.eclipse.bpel.model.From;
import org.eclipse.bpel.model.If;
import org.eclipse.bpel.model.Import;
import org.eclipse.bpel.model.Invoke;
import org.eclipse.bpel.model.OnEvent;
import org.eclipse.bpel.model.PartnerActivity;
import org.eclipse.bpel.model.PartnerLink;
import org.eclipse.bpel.model.PartnerLinks;
import org.eclipse.bpel.model.RepeatUntil;
import org.eclipse.bpel.model.Scope;
import org.eclipse.bpel.model.Sequence;
import org.eclipse.bpel.model.Throw;
import org.eclipse.bpel.model.To;
import org.eclipse.bpel.model.Variables;
import org.eclipse.bpel.model.adapters.AdapterRegistry;
import org.eclipse.bpel.model.adapters.INamespaceMap;
import org.eclipse.bpel.model.partnerlinktype.PartnerLinkType;
import org.eclipse.bpel.model.partnerlinktype.Role;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.wst.wsdl.Message;
import org.eclipse.wst.wsdl.Part;

public class BehaviourConverter {

	/**
	 * Builds a converter for one behaviour and returns the process it built. Each call uses a
	 * fresh converter, so no state carries over between conversions.
	 */
	public static org.eclipse.bpel.model.Process convert(GPTracker tracker,
			Participant participant, ServiceActivity behaviour)
			throws TransformationException {
		BehaviourConverter converter = new BehaviourConverter(tracker, participant,
				behaviour);
		converter.execute();
		return converter.getResult();
	}

	/**
	 * Shared EMF factory that creates every BPEL model object below.
	 */
	private static final BPELFactory bf = BPELFactory.eINSTANCE;

	private Participant fParticipant;
	private org.eclipse.bpel.model.Process fProcess;
	private GPTracker fTracker;
	private ServiceActivity fBehaviour;
	/**
	 * Stays true until the first plain Receive is converted, which then gets createInstance. Every
	 * later receive gets false.
	 */
	private boolean fCreateInstance;
	/**
	 * Keyed by the SMM partner service. Filled in execute before any interaction is converted, so
	 * setPartnerAndOperation can find the link.
	 */
	private Map<Service, PartnerLink> fPartnerMap;
	/**
	 * The same map instance is given to the ExpressionHelper, so variables added by
	 * mapScopeVariables become visible to later expression conversions.
	 */
	private Map<Variable, org.eclipse.bpel.model.Variable> fVariableMap;
	private ExpressionHelper fExpressionHelper;
	/**
	 * Maps an SMM activity that owns a compensation handler to the BPEL scope holding that
	 * handler. convertCompensate reads it.
	 */
	private Map<ServiceActivity, Scope> fCompensationHandlerMap;
	/**
	 * Keyed by correlation property name. Each entry is the CorrelationSet created for that
	 * property in execute.
	 */
	private Map<String, CorrelationSet> fCorrelationSets;
	/**
	 * Names of sets already used by some converted activity. Only the first use of a set gets
	 * initiate="yes".
	 */
	private List<String> fInitialisedCorrelationSets;

	/**
	 * Sets only the participant. The tracker, the behaviour and all the maps stay null with this
	 * constructor.
	 */
	public BehaviourConverter(Participant participant, Service partnerPoint) {

		fParticipant = participant;
	}

	/**
	 * Creates the maps that convertScope and the helpers fill. The helper receives fVariableMap
	 * itself, so later entries show up in it.
	 */
	public BehaviourConverter(GPTracker tracker, Participant participant,
			ServiceActivity behaviour) {
		super();
		fParticipant = participant;
		fTracker = tracker;
		fBehaviour = behaviour;
		fVariableMap = new HashMap<Variable, org.eclipse.bpel.model.Variable>();
		fExpressionHelper = new ExpressionHelper(fVariableMap);
		fCompensationHandlerMap = new HashMap<ServiceActivity, Scope>();
		fInitialisedCorrelationSets = new ArrayList<String>();
	}

	private org.eclipse.bpel.model.Process getResult() {
		return fProcess;
	}

	/**
	 * The order matters. Partner links and correlation sets must exist before convertScope runs,
	 * because interaction conversion looks them up in fPartnerMap and fCorrelationSets.
	 */
	private void execute() throws TransformationException {

		fCreateInstance = true;

		fPartnerMap = new HashMap<Service, PartnerLink>();

		fProcess = bf.createProcess();
		fProcess.setName(fBehaviour.getName());
		fProcess.setTargetNamespace(fTracker.getProcessNamespace(fBehaviour));
		PartnerLinks links = bf.createPartnerLinks();
		fProcess.setPartnerLinks(links);

		EList<Service> partners = fParticipant.getPartners();

		// set the namespaces in the process pointing to wsdl/xsds
		for (Service partnerPoint : partners) {

			// Each partner service gets a WSDL import whose location is the service name plus
			// ".wsdl", in the namespace the tracker assigns to that name.
			Import wsdlImport = bf.createImport();
			wsdlImport.setNamespace(fTracker.getPartnerNamespace(partnerPoint
					.getName()));
			wsdlImport.setImportType("http://schemas.xmlsoap.org/wsdl/");
			wsdlImport.setLocation(partnerPoint.getName() + ".wsdl");
			fProcess.getImports().add(wsdlImport);

			// create also partner links
			PartnerLinkType plt = fTracker.getServicePLT(partnerPoint);
			PartnerLink link = bf.createPartnerLink();
			link.setName(partnerPoint.getName());
			link.setPartnerLinkType(plt);
			fPartnerMap.put(partnerPoint, link);

			// set roles

			Role myRole;
			Role partnerRole;

			if (partnerPoint instanceof ProvidedService) {
				// provided service: the plain role is ours, the callback role the partner's
				myRole = getRole(plt, true);
				partnerRole = getRole(plt, false);
			} else {
				// required service: the plain role is the partner's, the callback role ours
				partnerRole = getRole(plt, true);
				myRole = getRole(plt, false);
			}

			// A partner link type without a matching role leaves that side of the link unset
			// rather than null-assigned.
			if (myRole != null)
				link.setMyRole(myRole);
			if (partnerRole != null)
				link.setPartnerRole(partnerRole);

			fProcess.getPartnerLinks().getChildren().add(link);
		}

		// create namespace schema with type definitions
		setPrefix(fProcess, fTracker.getTypeNamespace(), "types");

		Import importSchema = bf.createImport();
		importSchema.setImportType("http://www.w3.org/2001/XMLSchema");
		importSchema.setNamespace(fTracker.getTypeNamespace());
		importSchema.setLocation(fParticipant.getName() + ".xsd");
		fProcess.getImports().add(importSchema);

		Import correlationImport = bf.createImport();
		correlationImport.setImportType("http://schemas.xmlsoap.org/wsdl/");
		// Correlation properties live in their own namespace, the type namespace with
		// "correlation/" appended, and are imported from correlation.wsdl under the prefix "corr".
		correlationImport.setNamespace(fTracker.getTypeNamespace() + "correlation/");
		correlationImport.setLocation("correlation.wsdl");
		fProcess.getImports().add(correlationImport);

		setPrefix(fProcess,
				fTracker.getTypeNamespace() + "correlation/", "corr");

		CorrelationSets sets = bf.createCorrelationSets();
		fCorrelationSets = new HashMap<String, CorrelationSet>();
		fProcess.setCorrelationSets(sets);
		Set<String> correlationSets = fTracker.getCorrelationSets();
		// One correlation set per property name, holding just that property. For example, the
		// property "orderId" gives a set named "orderId".
		for (String propertyName : correlationSets) {
			CorrelationSet set = bf.createCorrelationSet();
			set.setName(propertyName);
			set.getProperties().add(
					fTracker.getCorrelationProperty(propertyName));
			sets.getChildren().add(set);
			fCorrelationSets.put(propertyName, set);
		}

		// root scope for the behaviour
		Scope rootScope = convertScope(fBehaviour);
		fProcess.setActivity(rootScope);
	}

	/**
	 * Rejects any prefix that is already mapped, even when it is mapped to the same namespace URI.
	 * Calling it twice with "types" throws on the second call.
	 */
	public static void setPrefix(EObject eObject, String namespaceURI,
			String prefix) {

		INamespaceMap<String, String> prefixNSMap = getNamespaceMap(eObject);
		if (prefixNSMap.containsKey(prefix)) {
			throw new RuntimeException("Prefix is already mapped!");
		}

		prefixNSMap.put(prefix, namespaceURI);
	}

	/*
	 * @param eObject the object used to locate the namespace map
	 * 
	 * @return a pre-existing or created namespace map (INamespaceMap).
	 * 
	 * @throws NullPointerException if object is null
	 * 
	 * @see INamespaceMap
	 */

	public static INamespaceMap<String, String> getNamespaceMap(EObject eObject) {
		if (eObject == null) {
			throw new NullPointerException(
					"eObject cannot be null in getNamespaceMap()");
		}
		// The registry adapts the object to a namespace map. A null result means no adapter can be
		// attached, and it is reported as IllegalStateException.
		INamespaceMap<String, String> nsMap = (INamespaceMap<String, String>) AdapterRegistry.INSTANCE
				.adapt(eObject, INamespaceMap.class);
		
		if (nsMap == null) {
			throw new IllegalStateException("INamespaceMap cannot be attached to an eObject");		
		}
		return nsMap;
	}

	/*
	 * Converts a service activity into a BPEL scope holding its variables,
	 * child elements, handlers and interrupting receives.
	 */

	private Scope convertScope(ServiceActivity serviceActivity)
			throws TransformationException {

		Scope scope = bf.createScope();
		scope.setName(serviceActivity.getName());

		// variables
		mapScopeVariables(scope, serviceActivity.getVariables());

		// child elements

		scope.setActivity((convertSMMElements(scope, serviceActivity
				.getChildren())));

		// handlers
		EList<Handler> handlers = serviceActivity.getHandlers();
		for (Handler handler : handlers) {

			if (handler instanceof CompensationHandler) {
				// Each compensation handler replaces any earlier one on the scope. The map entry
				// lets a later Compensate element target this scope.
				scope.setCompensationHandler(convertCompensationHandler((CompensationHandler) handler));
				fCompensationHandlerMap
						.put(handler.getServiceActivity(), scope);

			}

			if (handler instanceof EventHandler) {
				// The handler containers are created lazily, so several handlers share one
				// EventHandler or FaultHandler object.
				ensureEventHandlers(scope);
				scope.getEventHandlers().getEvents()
						.add(convertEventHandler((EventHandler) handler));
			}

			if (handler instanceof ExceptionHandler) {
				ensureFaultHandlers(scope);
				scope.getFaultHandlers()
						.getCatch()
						.add(convertExceptionHandler(
								((ExceptionHandler) handler).getExceptionType()
										.getName(), handler.getChildren()));
			}

		}

		// interrupting receives
		EList<Receive> interruptingReceives = serviceActivity
				.getInterruptingReceives();
		// An interrupting receive becomes an onEvent that throws a fault named after the receive,
		// plus a catch for that same fault name with an empty body. In BPEL, a fault handled by
		// the scope's own catch ends the scope's activity, so the message ends the scope.
		for (Receive receive : interruptingReceives) {
			// on Event handlers!
			ensureEventHandlers(scope);
			OnEvent event = createOnEvent("Interrupting_" + receive.getName(),
					receive, new ArrayList<ServiceElement>());
			Throw interruptThrow = bf.createThrow();
			interruptThrow.setFaultName(new QName(fTracker.getTypeNamespace(),
					receive.getName()));
			((Sequence) ((Scope) event.getActivity()).getActivity())
					.getActivities().add(interruptThrow);
			scope.getEventHandlers().getEvents().add(event);

			// fault handler
			ensureFaultHandlers(scope);
			Catch interruptHandler = convertExceptionHandler(
					receive.getName(), new ArrayList<ServiceElement>());
			scope.getFaultHandlers().getCatch().add(interruptHandler);
			((Sequence) ((Scope) interruptHandler.getActivity()).getActivity())
					.getActivities().add(bf.createEmpty());
		}

		return scope;
	}

	private void ensureFaultHandlers(Scope scope) {
		if (scope.getFaultHandlers() == null)
			scope.setFaultHandlers(bf.createFaultHandler());
	}

	private void ensureEventHandlers(Scope scope) {
		if (scope.getEventHandlers() == null)
			scope.setEventHandlers(bf.createEventHandler());

	}

	/**
	 * Each element is tested against every type in turn, with no else, so an element of no listed
	 * type adds nothing. The result keeps the input order.
	 */
	private Sequence convertSMMElements(Scope parentScope,
			List<ServiceElement> elements) throws TransformationException {
		Sequence rootSequence = bf.createSequence();
		for (ServiceElement serviceElement : elements) {

			if (serviceElement instanceof ServiceInteraction)
				rootSequence.getActivities().addAll(
						convertServiceInteraction(parentScope,
								(ServiceInteraction) serviceElement));

			if (serviceElement instanceof DataHandling)
				rootSequence.getActivities().addAll(
						convertDataHandling(parentScope,
								(DataHandling) serviceElement));

			if (serviceElement instanceof Compensate)
				rootSequence.getActivities().add(
						convertCompensate(parentScope,
								(Compensate) serviceElement));

			if (serviceElement instanceof CompensateAll)
				rootSequence.getActivities().add(
						convertCompensateAll(parentScope,
								(CompensateAll) serviceElement));

			if (serviceElement instanceof eu.allavio.smm.behaviour.Throw)
				rootSequence.getActivities()
						.add(convertThrow(parentScope,
								(eu.allavio.smm.behaviour.Throw) serviceElement));

			if (serviceElement instanceof ServiceActivity)
				rootSequence.getActivities().add(
						convertScope((ServiceActivity) serviceElement));

			if (serviceElement instanceof Decision)
				rootSequence.getActivities().add(
						convertDecision(parentScope,
								(Decision) serviceElement));

			if (serviceElement instanceof Loop)
				rootSequence.getActivities().add(
						convertLoop(parentScope, (Loop) serviceElement));

			if (serviceElement instanceof Parallel)
				rootSequence.getActivities().add(
						convertParallel(parentScope,
								(Parallel) serviceElement));
		}
		return rootSequence;
	}

	private List<Activity> convertServiceInteraction(Scope scope,
			ServiceInteraction serviceInteraction)
			throws TransformationException {

		List<Activity> acts = new ArrayList<Activity>();

		// could only be receive ...
		if (serviceInteraction instanceof Receive
				&& !(serviceInteraction instanceof SendAndReceive)) {

			org.eclipse.bpel.model.Receive bpelReceive = bf.createReceive();

			setPartnerAndOperation(bpelReceive, serviceInteraction);

			// create required variable
			org.eclipse.bpel.model.Variable bpelVariable = createMessageTypedVariable(
					scope, WSDLMessageType.IN, "_receive", serviceInteraction);

			bpelReceive.setVariable(bpelVariable);
			bpelReceive.setCreateInstance(fCreateInstance);
			fCreateInstance = false;

			// Correlations are derived from the message type. Whether this receive initiates the
			// set depends on whether an earlier conversion already used it.
			bpelReceive.setCorrelations(getCorrelationSet(bpelVariable
					.getMessageType()));

			// assign
			Assign ass = bf.createAssign();

			// Each receive parameter copies one message part into its SMM target. The copies run
			// in an Assign after the receive.
			for (InteractionParameter param : serviceInteraction
					.getRcvParameters()) {
				Copy copy = assignMessageVarPartsToVariables(bpelVariable,
						(ReceiveParameter) param);
				ass.getCopy().add(copy);
			}
			// combine everything
			acts.add(bpelReceive);
			// An interaction without parameters yields no Assign, only the receive itself.
			if (!ass.getCopy().isEmpty())
				acts.add(ass);

			return acts;
		}

		// could be only reply ...
		if (serviceInteraction instanceof Reply) {

			org.eclipse.bpel.model.Reply bpelReply = bf.createReply();

			setPartnerAndOperation(bpelReply, serviceInteraction);

			// create required variable
			org.eclipse.bpel.model.Variable bpelVariable = createMessageTypedVariable(
					scope, WSDLMessageType.OUT, "_reply", serviceInteraction);

			bpelReply.setVariable(bpelVariable);

			// assign

			Assign ass = bf.createAssign();
			for (InteractionParameter param : serviceInteraction
					.getSndParameters()) {
				Copy copy = assignVariablesToMessageParts(bpelVariable,
						(SendParameter) param);
				ass.getCopy().add(copy);
			}

			// combine everything
			if (!ass.getCopy().isEmpty())
				acts.add(ass);
			acts.add(bpelReply);
			return acts;
		}

		// could just be send
		if (serviceInteraction instanceof Send
				|| serviceInteraction instanceof SendAndReceive) {

			Invoke invoke = bf.createInvoke();

			setPartnerAndOperation(invoke, serviceInteraction);

			// create required send variable
			org.eclipse.bpel.model.Variable bpelSendVariable = createMessageTypedVariable(
					scope, WSDLMessageType.IN, "_send", serviceInteraction);

			invoke.setInputVariable(bpelSendVariable);

			invoke.setCorrelations(getCorrelationSet(bpelSendVariable
					.getMessageType()));

			// assign before if necessary
			Assign assBefore = bf.createAssign();
			for (InteractionParameter param : serviceInteraction
					.getSndParameters()) {

				Copy copy = assignVariablesToMessageParts(bpelSendVariable,
						(SendParameter) param);
				assBefore.getCopy().add(copy);
			}

			Assign assAfter = null;
			if (serviceInteraction instanceof SendAndReceive) {
				// create required rcv variable
				org.eclipse.bpel.model.Variable bpelReceiveVariable = createMessageTypedVariable(
						scope, WSDLMessageType.OUT, "_receive",
						serviceInteraction);
				invoke.setOutputVariable(bpelReceiveVariable);
				// assign after if necessary
				assAfter = bf.createAssign();
				for (InteractionParameter param : serviceInteraction
						.getRcvParameters()) {

					Copy copy = assignMessageVarPartsToVariables(
							bpelReceiveVariable, (ReceiveParameter) param);
					assAfter.getCopy().add(copy);
				}

			}

			// combine everything
			if (!assBefore.getCopy().isEmpty())
				acts.add(assBefore);
			acts.add(invoke);
			if (assAfter != null && !assAfter.getCopy().isEmpty())
				acts.add(assAfter);

			return acts;
		}

		// Reached only by an interaction that is none of Receive, Reply, Send or SendAndReceive.
		throw new TransformationException("Unknown element:"
				+ serviceInteraction);
	}

	/**
	 * Builds a single-entry Correlations for the set the tracker assigns to this message type. The
	 * first activity in conversion order to use a set initiates it. For example, two receives
	 * whose messages both map to "orderId" get initiate "yes" and then "no". This order is the
	 * traversal order, not the order at run time.
	 */
	private Correlations getCorrelationSet(Message msgType) {
		String set = fTracker.getCorrelationSet(msgType);
		// a message carrying no correlation property takes part in no correlation
		if (set == null) {
			return null;
		}

		// corr sets activities
		Correlations corrs = bf.createCorrelations();
		Correlation cor = bf.createCorrelation();
		cor.setSet(fCorrelationSets.get(set));
		corrs.getChildren().add(cor);

		if (!fInitialisedCorrelationSets.contains(set)) {
			fInitialisedCorrelationSets.add(set);
			cor.setInitiate("yes");
		} else {
			cor.setInitiate("no");
		}

		return corrs;
	}

	private Collection<? extends Activity> convertDataHandling(Scope scope,
			DataHandling dataHandling) throws TransformationException {

		List<Activity> activities = new ArrayList<Activity>();

		EList<Statement> statements = dataHandling.getStatements();
		for (Statement statement : statements) {

			// A declaration produces an Assign only for message-typed variables. It copies a
			// literal built from the message type into the declared variable. Declarations of
			// other types produce nothing.
			if (statement instanceof Declaration) {
				// variable just created.

				// find matching variable
				Variable declaredVar = ((Declaration) statement)
						.getDeclaredVar().getVariable();

				// only message typed variables get an initialisation
				if (declaredVar.getType() instanceof MessageType) {

					// create literal
					String literal = fExpressionHelper
							.createLiteralInitialisation((MessageType) declaredVar
									.getType());

					Assign ass = bf.createAssign();
					Copy copy = bf.createCopy();

					// from is a literal
					From from = bf.createFrom();
					from.setLiteral(literal);

					copy.setFrom(from);

					// to -> we assign to the created variable
					To to = bf.createTo();

					Expression expr = bf.createExpression();
					to.setExpression(expr);
					expr.setBody(fExpressionHelper
							.convertSMMExpression(((Declaration) statement)
									.getDeclaredVar()));

					copy.setTo(to);

					ass.getCopy().add(copy);

					activities.add(ass);
				}

			}

			// Each Assignment statement becomes its own single-copy Assign, with both sides as
			// converted expressions. Statements keep their order.
			if (statement instanceof Assignment) {
				Assignment assignment = (Assignment) statement;

				// just assign => get the source and the target expressions.
				RightHandSideExpression source = assignment.getSource();
				LeftHandSideExpression target = assignment.getTarget();

				String targetExpression = fExpressionHelper
						.convertSMMExpression(target);
				To to = bf.createTo();
				Expression tExpr = bf.createExpression();
				to.setExpression(tExpr);
				tExpr.setBody(targetExpression);

				String sourceExpression = fExpressionHelper
						.convertSMMExpression(source);
				From from = bf.createFrom();
				Expression sExpr = bf.createExpression();
				from.setExpression(sExpr);
				sExpr.setBody(sourceExpression);

				Copy copy = bf.createCopy();
				copy.setFrom(from);
				copy.setTo(to);
				Assign ass = bf.createAssign();
				ass.getCopy().add(copy);

				activities.add(ass);
			}

		}

		return activities;
	}

	/**
	 * Looks up the scope recorded when the target's compensation handler was converted. The target
	 * must therefore have been converted earlier in the traversal, or the lookup gives null.
	 */
	private Activity convertCompensate(Scope parentScope, Compensate compensate) {
		CompensateScope compScope = bf.createCompensateScope();
		compScope.setTarget(fCompensationHandlerMap.get(compensate.getTarget()));
		return compScope;
	}

	/**
	 * A BPEL compensate without a target compensates all completed child scopes.
	 */
	private Activity convertCompensateAll(Scope parentScope,
			CompensateAll compensate) {
		return bf.createCompensate();
	}

	/**
	 * The fault QName is the type namespace plus the exception type name. convertExceptionHandler
	 * builds catch names the same way, so a throw and a catch match when the names are equal.
	 */
	private Activity convertThrow(Scope parentScope,
			eu.allavio.smm.behaviour.Throw serviceElement) {

		Throw bpelThrow = bf.createThrow();

		// fault name
		bpelThrow
				.setFaultName(new QName(fTracker.getTypeNamespace(),
						serviceElement.getExceptionType().getName()));

		return bpelThrow;
	}

	/**
	 * Every child must be a Path, or the cast throws. The first path becomes the if and each later
	 * path an elseIf, in order, with no else branch. For example, three paths give one if and two
	 * elseIfs. A decision without children returns null.
	 */
	private Activity convertDecision(Scope scope, Decision serviceElement)
			throws TransformationException {

		If bpelIf = null;

		EList<ServiceElement> children = serviceElement.getChildren();
		for (ServiceElement child : children) {
			Path path = (Path) child;

			String condition = fExpressionHelper.convertSMMCondition(path
					.getEnterCondition());

			Condition bpelCondition = bf.createCondition();
			bpelCondition.setBody(condition);

			if (bpelIf == null) {
				bpelIf = bf.createIf();
				bpelIf.setCondition(bpelCondition);

				bpelIf.setActivity(convertSMMElements(scope, path.getChildren()));
			} else {
				ElseIf newElseIf = bf.createElseIf();
				newElseIf.setCondition(bpelCondition);
				newElseIf.setActivity(convertSMMElements(scope,
						path.getChildren()));
				bpelIf.getElseIf().add(newElseIf);
			}
		}

		return bpelIf;
	}

	/**
	 * Converts a loop with exactly one path into a BPEL repeatUntil.
	 */
	private Activity convertLoop(Scope scope, Loop loop)
			throws TransformationException {

		EList<ServiceElement> children = loop.getChildren();
		if (children.size() != 1) {
			throw new TransformationException(
					"Loop with more or less than one 1 path found.");
		}

		// repeatUntil runs the path body before it first tests the condition, so the body always
		// runs at least once.
		Path theLoop = (Path) children.get(0);

		RepeatUntil until = bf.createRepeatUntil();
		until.setActivity(convertSMMElements(scope, theLoop.getChildren()));

		eu.allavio.smm.data.Expression leaveCondition = loop
				.getLeaveCondition();
		Condition bpelLeaveCondition = bf.createCondition();
		if (leaveCondition == null) {
			// no leave condition, loop forever.
			bpelLeaveCondition.setBody("false()");
		} else {
			// repeat until the leave condition holds.
			bpelLeaveCondition.setBody(
					fExpressionHelper.convertSMMCondition(leaveCondition));
		}
		until.setCondition(bpelLeaveCondition);

		return until;
	}

	private Activity convertParallel(Scope parentScope, Parallel serviceElement) {

		// parallel elements are not converted

		return null;
	}

	/**
	 * The catch body is wrapped in its own scope with its own Variables container, so message
	 * variables created inside it are declared there.
	 */
	private Catch convertExceptionHandler(String exceptionName,
			List<ServiceElement> elementsInCatch) throws TransformationException {
		Catch bpelCatch = bf.createCatch();

		bpelCatch.setFaultName(new QName(fTracker.getTypeNamespace(),
				exceptionName));

		// the catch activity is wrapped in its own scope

		Scope exHandlerScope = bf.createScope();
		exHandlerScope.setVariables(bf.createVariables());
		// convertSMMElements on an empty list would also give an empty Sequence. Either way the
		// activity is a Scope holding a Sequence, which convertScope relies on.
		if (!elementsInCatch.isEmpty()) {
			exHandlerScope.setActivity(convertSMMElements(exHandlerScope,
					elementsInCatch));
		} else {
			exHandlerScope.setActivity(bf.createSequence());
		}
		bpelCatch.setActivity(exHandlerScope);

		return bpelCatch;
	}

	private OnEvent createOnEvent(String name, Receive initial,
			List<ServiceElement> rest) throws TransformationException {

		// The triggering receive is converted inside a new handler scope. Its Receive object is
		// used only to copy the partner link, operation, message type, variable and correlations
		// onto the onEvent, and it is not placed in the process.
		OnEvent onev = bf.createOnEvent();

		Scope handlerScope = bf.createScope();
		handlerScope.setVariables(bf.createVariables());
		handlerScope.setName(name);

		List<Activity> convertedElements = convertServiceInteraction(
				handlerScope, initial);
		// This cast holds only when the result is [receive] or [receive, assign], which is what a
		// plain Receive produces. A SendAndReceive produces [assign, invoke, assign] instead.
		org.eclipse.bpel.model.Receive bpelReceive = (org.eclipse.bpel.model.Receive) convertedElements
				.get(0);
		// Whatever follows the receive, at most one Assign of copies for a plain Receive, moves
		// into the handler body.
		List<Activity> bpelAssign = convertedElements.subList(1, convertedElements.size());

		// connect to partner

		onev.setPartnerLink(bpelReceive.getPartnerLink());
		onev.setOperation(bpelReceive.getOperation());
		onev.setMessageType(bpelReceive.getVariable().getMessageType());
		// The event takes the receive's correlations, which initiate a set this receive uses first.
		onev.setCorrelations(bpelReceive.getCorrelations());

		Sequence seq = bf.createSequence();
		seq.getActivities().addAll(bpelAssign);
		// With a non-empty rest, the rest is converted into a new sequence and the copy Assign is
		// inserted at its front. The copies therefore run before the handler's own elements.
		if (!rest.isEmpty()) {
			seq = convertSMMElements(handlerScope, rest);
			seq.getActivities().addAll(0, bpelAssign);
		}
		// Taken after the body, so that a receive of the same operation there shares the variable.
		onev.setVariable(bpelReceive.getVariable());
		handlerScope.setActivity(seq);

		onev.setActivity(handlerScope);

		return onev;
	}

	private OnEvent convertEventHandler(EventHandler handler)
			throws TransformationException {
		// Calling convertServiceInteraction with a SendAndReceive would break the cast in
		// createOnEvent, which is why the first child is checked here.
		EList<ServiceElement> children = handler.getChildren();
		// The first child must be a Receive, not a SendAndReceive, which becomes the event itself.
		// The remaining children form its body.
		if (children.size() == 0) {
			throw new TransformationException(
					"Event Handler without children:" + handler);
		}

		ServiceElement first = children.get(0);
		if (!(first instanceof Receive) || first instanceof SendAndReceive) {
			throw new TransformationException(
					"First action in event handler must be receive: " + handler);
		}

		return createOnEvent(handler.getName(), (Receive) first,
				children.subList(1, children.size()));
	}

	/**
	 * The handler's children go into a named scope with its own Variables container, which becomes
	 * the BPEL compensation handler's activity.
	 */
	private org.eclipse.bpel.model.CompensationHandler convertCompensationHandler(
			CompensationHandler handler) throws TransformationException {

		org.eclipse.bpel.model.CompensationHandler bpelCHandler = bf.createCompensationHandler();

		EList<ServiceElement> children = handler.getChildren();

		Scope handlerScope = bf.createScope();
		handlerScope.setVariables(bf.createVariables());
		handlerScope.setName(handler.getName());
		handlerScope.setActivity(convertSMMElements(handlerScope, children));

		bpelCHandler.setActivity(handlerScope);

		return bpelCHandler;

	}

	private org.eclipse.bpel.model.Variable createMessageTypedVariable(
			Scope scope, WSDLMessageType msgType, String suffix,
			ServiceInteraction serviceInteraction)
			throws TransformationException {
		org.eclipse.bpel.model.Variable bpelVariable = bf.createVariable();

		// The name is the operation name plus the suffix, e.g. operation "order" with "_send"
		// gives "order_send". Interactions in one scope share the variable of that name when
		// their message is the same; another message gets the name numbered, e.g. "order_send2".
		bpelVariable.setName(serviceInteraction.getOperation().getName()
				+ suffix);

		Message message = fTracker.getMessage(
				serviceInteraction.getOperation(), msgType);

		// A missing message for the operation and direction stops the conversion instead of
		// creating an untyped variable.
		if (message == null) {
			throw new TransformationException(
					"Message is null while handling service interaction "
							+ serviceInteraction.getName() + " op "
							+ serviceInteraction.getOperation().getName());
		}

		bpelVariable.setMessageType(message);

		String name = bpelVariable.getName();
		// number starts at 1, so the first name clash with a different message appends 2. A
		// further clash with "order_send2" appends 3, and so on.
		int number = 1;
		for (org.eclipse.bpel.model.Variable existing : scope.getVariables()
				.getChildren()) {
			if (existing.getName().equals(bpelVariable.getName())) {
				if (existing.getMessageType() == message) {
					// A variable with the same name and the same message type is reused, and the
					// newly created one is dropped.
					return existing;
				}
				bpelVariable.setName(name + ++number);
			}
		}

		// save variable
		scope.getVariables().getChildren().add(bpelVariable);

		return bpelVariable;

	}

	private void setPartnerAndOperation(PartnerActivity bpelCommActivity,
			ServiceInteraction ismServiceInteraction) {

		// The partner link is looked up by the SMM partner service. A partner not among the
		// participant's partners yields no link.
		bpelCommActivity
				.setPartnerLink(fPartnerMap.get(ismServiceInteraction
						.getPartner()));

		bpelCommActivity.setOperation(fTracker
				.getOperation(ismServiceInteraction.getOperation()));
	}

	/**
	 * From is an expression over a variable, To is a message part.
	 */
	private Copy assignVariablesToMessageParts(
			org.eclipse.bpel.model.Variable messageTypeVariable,
			SendParameter sndParam) throws TransformationException {

		// we make a copy of the var assign statement
		Copy copy = bf.createCopy();

		From from = bf.createFrom();
		from.setExpression(encapsulateExpression(fExpressionHelper
				.convertSMMExpression(sndParam.getSource())));
		copy.setFrom(from);

		To to = bf.createTo();
		to.setPart((Part) messageTypeVariable.getMessageType().getPart(
				sndParam.getOperationParameter().getName()));
		to.setVariable(messageTypeVariable);
		copy.setTo(to);

		return copy;
	}

	/**
	 * The mirror of assignVariablesToMessageParts. It copies from the part of the same name into
	 * the SMM target expression.
	 */
	private Copy assignMessageVarPartsToVariables(
			org.eclipse.bpel.model.Variable messageTypeVariable,
			ReceiveParameter rcvParam) throws TransformationException {

		// we make a copy of the var assign statement
		Copy copy = bf.createCopy();

		From from = bf.createFrom();
		from.setPart((Part) messageTypeVariable.getMessageType().getPart(
				rcvParam.getOperationParameter().getName()));
		from.setVariable(messageTypeVariable);
		copy.setFrom(from);

		To to = bf.createTo();
		to.setExpression(encapsulateExpression(fExpressionHelper
				.convertSMMExpression(rcvParam.getTarget())));
		copy.setTo(to);

		return copy;
	}

	private Expression encapsulateExpression(String ex) {
		Expression expression = bf.createExpression();
		expression.setBody(ex);
		return expression;
	}

	/*
	 * Variable handling is done on scope level.
	 */

	private void mapScopeVariables(Scope scope,
			EList<Variable> iomVariables) throws TransformationException {

		Variables vars = bf.createVariables();
		scope.setVariables(vars);

		for (Variable variable : iomVariables) {
			org.eclipse.bpel.model.Variable bpelVar = createBPELVariableForSMMVariable(variable);

			vars.getChildren().add(bpelVar);

			// store mapping in fVariableMap for future use
			fVariableMap.put(variable, bpelVar);
		}

	}

	/**
	 * The BPEL variable keeps the SMM name and takes the XSD type the tracker matches to the SMM
	 * type.
	 */
	private org.eclipse.bpel.model.Variable createBPELVariableForSMMVariable(
			Variable variable) throws TransformationException {

		org.eclipse.bpel.model.Variable bpelVar = bf.createVariable();

		bpelVar.setName(variable.getName());
		bpelVar.setType(fTracker.getMatchingXSDType(variable.getType()));

		return bpelVar;
	}

	// returns the first non-callback role if nonCallback is set, else the first callback role
	private Role getRole(PartnerLinkType plt, boolean nonCallback) {

		EList<Role> roles = plt.getRole();
		for (Role role : roles) {
			if (!nonCallback && role.getName().endsWith("_callback"))
				return role;
			if (nonCallback && !role.getName().endsWith("_callback"))
				return role;
		}
		return null;
	}
}
