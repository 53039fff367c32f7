/*
 * Builds the SMM behaviour tree of one activity by recursive descent. convert makes one converter
 * per activity, convertContents walks the main flow with convertSequence and then collects
 * interrupting receives, and convertSequence sends each node to partition, loop, nested service
 * activity or single-action conversion, recursing for every path and handler. PathFinder decides
 * where a branching structure ends and where the walk resumes, while ParserAccess parses guards,
 * pins and data bodies against the enclosing service activity. The only shared state is the map of
 * converted receives, so a reply converts only when the walk has already reached its receive.
 */
package eu.allavio.trans.uml2smm.transform;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.PathBasedPartition;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.Throw;
import eu.allavio.smm.data.Expression;
import eu.allavio.smm.data.ISMDataFactory;
import eu.allavio.smm.data.ReceiveParameter;
import eu.allavio.smm.data.SendParameter;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.uml2smm.SMMUtil;
import eu.allavio.trans.uml2smm.StereotypeUtil;
import eu.allavio.trans.uml2smm.StereotypeUtil.StereoType;
import eu.allavio.trans.uml2smm.UMLNodeUtil;
import eu.allavio.trans.uml2smm.data.ParserAccess;
import eu.allavio.trans.uml2smm.transform.PathFinder.FinderResult;
import eu.allavio.trans.uml2smm.transform.PathFinder.SearchType;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.uml2.uml.AcceptEventAction;
import org.eclipse.uml2.uml.Action;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.CallOperationAction;
import org.eclipse.uml2.uml.Classifier;
import org.eclipse.uml2.uml.FinalNode;
import org.eclipse.uml2.uml.OpaqueAction;
import org.eclipse.uml2.uml.Pin;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.RaiseExceptionAction;
import org.eclipse.uml2.uml.ReplyAction;
import org.eclipse.uml2.uml.StructuredActivityNode;
import org.eclipse.uml2.uml.Trigger;

/**
 * Converts the activity of a participant into an SMM service activity.
 *
 * The flow is walked from its first node. Service actions (send, sendAndReceive: call operation
 * actions; receive: accept call actions; reply: reply actions) become interactions with the
 * partner named by the port, or else with the partner whose interface has the operation; their
 * pins, named with expressions of the data language, are matched in order with the operation's
 * in parameters (send, receive) or out parameters (the results of sendAndReceive, reply), unless
 * the action has none. Data
 * actions are opaque actions whose bodies hold statements; a compensate action is named after
 * the service activity it compensates; raise exception actions throw the type of their exception
 * pin. Decisions, loops (merge to decision) and forks become partitions with paths, guards their
 * conditions. «serviceActivity» nodes become nested service activities with their exception
 * handlers, event and compensation handlers (the targets of «eventFlow» and «compensationFlow»
 * edges; a plain structured node holds a handler's flow, any other node starts it) and their
 * interrupting receives (receives without incoming edges whose edge leaves the node).
 */
public class BehaviourConverter {

	private static final ISMBehaviourFactory bf = ISMBehaviourFactory.eINSTANCE;

	/**
	 * Converts the activity into a service activity of the participant, which must hold the
	 * static part of the participant already.
	 */
	public static ServiceActivity convert(Participant participant, Activity activity) throws TransformationException {
		// A new converter per activity keeps the receive map per activity, so a reply never finds
		// a receive of another activity.
		BehaviourConverter converter = new BehaviourConverter(participant);
		ServiceActivity serviceActivity = bf.createServiceActivity();
		serviceActivity.setName(activity.getName());
		// attached first: the data language finds the participant's types through it
		serviceActivity.setParticipant(participant);
		// Only the top-level nodes are passed; nested nodes are reached through service activities
		// and handlers.
		converter.convertContents(serviceActivity, activity.getNodes());
		return serviceActivity;
	}

	/**
	 * The participant whose partners, types and service activities are looked up, and to which
	 * exception types are added, while converting.
	 */
	private Participant fParticipant;

	/**
	 * The converted receives by their UML action, where replies find them.
	 */
	private Map<ActivityNode, Receive> fReceives = new HashMap<ActivityNode, Receive>();

	private BehaviourConverter(Participant participant) {
		fParticipant = participant;
	}

	private void convertContents(ServiceActivity serviceActivity, List<ActivityNode> nodes) throws TransformationException {
		// The walk starts at the first node and has no stop node, so it runs until a final node or
		// until no next node is returned.
		convertSequence(UMLNodeUtil.getFirstNode(nodes), null, serviceActivity, serviceActivity, nodes);
		for (ActivityNode node : nodes) {
			// Any node with an outgoing interrupting edge is converted again as a single action,
			// separately from the main walk, and anything but a receive stops the conversion.
			if (UMLNodeUtil.hasOutgoingInterruptingEdge(node)) {
				ServiceElement receive = convertAction(node, serviceActivity);
				if (!(receive instanceof Receive)) {
					throw new TransformationException("Only a receive may interrupt " + serviceActivity.getName() + ", not " + receive.getName());
				}
				// convertAction names nothing itself and add is not used here, so the name is set
				// explicitly.
				receive.setName(UMLNodeUtil.getNodeName(node));
				serviceActivity.getInterruptingReceives().add((Receive) receive);
			}
		}
	}

	/**
	 * Converts the flow from the given node up to the stop node, a final node or the end of the
	 * flow into children of the parent.
	 *
	 * @param scope the service activity whose variables the data language uses
	 * @param nodes the nodes of the activity or structured node that holds the flow
	 */
	private void convertSequence(ActivityNode node, ActivityNode stop, CompositeElement parent, ServiceActivity scope,
			List<ActivityNode> nodes) throws TransformationException {
		// The walk stops at the stop node handed down by the caller (where an enclosing partition
		// or loop closes), at a final node, or when no next node exists.
		while (node != null && node != stop && !(node instanceof FinalNode)) {
			if (UMLNodeUtil.isDecisionNode(node) || UMLNodeUtil.isForkNode(node)) {
				boolean decision = UMLNodeUtil.isDecisionNode(node);
				// PathFinder returns the final node, where every path of this decision or fork
				// must stop, and the next node, where the walk resumes after the partition.
				FinderResult result = PathFinder.resolve(decision ? SearchType.DECISION : SearchType.PARALLEL, node, nodes);
				PathBasedPartition partition = decision ? bf.createDecision() : bf.createParallel();
				add(parent, partition, node);
				// One path per outgoing edge: a decision with three outgoing edges yields a
				// Decision with three Paths, each walked from its edge's target up to the shared
				// final node.
				for (ActivityEdge edge : node.getOutgoings()) {
					Path path = bf.createPath();
					partition.getChildren().add(path);
					if (decision) {
						// An unguarded edge gives its path a null enter condition; fork paths
						// never get one.
						path.setEnterCondition(convertGuard(scope, edge));
					}
					convertSequence(edge.getTarget(), result.getFinalNode(), path, scope, nodes);
				}
				node = result.getNextNode();
			} else if (UMLNodeUtil.isMergeNode(node)) {
				// a merge that does not end a decision starts a loop, which its final decision ends
				FinderResult result = PathFinder.resolve(SearchType.LOOP, node, nodes);
				Loop loop = bf.createLoop();
				add(parent, loop, node);
				Path path = bf.createPath();
				loop.getChildren().add(path);
				// The body runs from the merge's successor up to the closing decision found by
				// PathFinder, so that decision itself is not converted as a partition.
				convertSequence(UMLNodeUtil.getOneNextNode(node), result.getFinalNode(), path, scope, nodes);
				// Of the closing decision's outgoing edges, the one leading to the node after the
				// loop supplies the leave condition; if several lead there, the last one wins, and
				// an unguarded one gives null.
				for (ActivityEdge edge : result.getFinalNode().getOutgoings()) {
					if (edge.getTarget() == result.getNextNode()) {
						loop.setLeaveCondition(convertGuard(scope, edge));
					}
				}
				node = result.getNextNode();
			} else if (UMLNodeUtil.isServiceActivity(node)) {
				// The surrounding nodes are passed because the structured node's handlers and
				// handler targets live beside it, not inside it.
				convertServiceActivity((StructuredActivityNode) node, parent, nodes);
				node = UMLNodeUtil.getOneNextNode(node);
			} else {
				// Any other node is a single action; convertAction throws for nodes it cannot
				// convert.
				add(parent, convertAction(node, scope), node);
				node = UMLNodeUtil.getOneNextNode(node);
			}
		}
	}

	private void add(CompositeElement parent, ServiceElement element, ActivityNode node) {
		// Every child takes its UML node's name here, so the element converters need not set it.
		element.setName(UMLNodeUtil.getNodeName(node));
		parent.getChildren().add(element);
	}

	private Expression convertGuard(ServiceActivity scope, ActivityEdge edge) throws TransformationException {
		// A missing guard means no condition, not an error.
		if (edge.getGuard() == null) {
			return null;
		}
		// The guard's text comes from the value specification's string value and is parsed against
		// the scope's variables.
		return ParserAccess.parseGuard(scope, edge.getGuard().stringValue());
	}

	/**
	 * The service activity is attached to its parent before its contents are converted.
	 *
	 * @param nodes the nodes beside the structured node, where its handlers are
	 */
	private void convertServiceActivity(StructuredActivityNode node, CompositeElement parent, List<ActivityNode> nodes)
			throws TransformationException {
		ServiceActivity serviceActivity = bf.createServiceActivity();
		// Attaching it first links the new activity into the participant through its parent before
		// its contents are parsed.
		add(parent, serviceActivity, node);
		convertContents(serviceActivity, node.getNodes());

		// One SMM handler per caught type: a UML handler listing two exception types yields two
		// SMM handlers, and its body is converted once for each.
		for (org.eclipse.uml2.uml.ExceptionHandler umlHandler : node.getHandlers()) {
			for (Classifier exceptionType : umlHandler.getExceptionTypes()) {
				eu.allavio.smm.behaviour.ExceptionHandler handler = bf.createExceptionHandler();
				handler.setExceptionType((ExceptionType) SMMUtil.addExceptionType(fParticipant, exceptionType));
				convertHandler(serviceActivity, handler, umlHandler.getHandlerBody(), nodes);
			}
		}
		List<ActivityNode> events = SMMUtil.filterEvents(node.getOutgoings());
		for (ActivityNode target : SMMUtil.filterHandlerEdges(node.getOutgoings())) {
			// Handler targets that are also event targets become event handlers; every other
			// handler target becomes a compensation handler.
			Handler handler = events.contains(target) ? bf.createEventHandler() : bf.createCompensationHandler();
			convertHandler(serviceActivity, handler, target, nodes);
		}
	}

	private void convertHandler(ServiceActivity serviceActivity, Handler handler, ActivityNode body, List<ActivityNode> nodes)
			throws TransformationException {
		handler.setName(UMLNodeUtil.getNodeName(body));
		serviceActivity.getHandlers().add(handler);
		// A plain structured node supplies the handler's own flow, started at its first node; a
		// nested service activity or any other node is itself the start of a flow walked among the
		// surrounding nodes.
		if (body instanceof StructuredActivityNode && !UMLNodeUtil.isServiceActivity(body)) {
			List<ActivityNode> bodyNodes = ((StructuredActivityNode) body).getNodes();
			// The handler resolves variables in the service activity that owns it, which is passed
			// as the scope.
			convertSequence(UMLNodeUtil.getFirstNode(bodyNodes), null, handler, serviceActivity, bodyNodes);
		} else {
			convertSequence(body, null, handler, serviceActivity, nodes);
		}
	}

	private ServiceElement convertAction(ActivityNode node, ServiceActivity scope) throws TransformationException {
		String name = UMLNodeUtil.getNodeName(node);
		// Service actions are checked first, so they never reach the data and compensate checks
		// below.
		if (UMLNodeUtil.isServiceAction(node)) {
			return convertInteraction((Action) node, scope);
		}
		if (!UMLNodeUtil.isContributingAction(node)) {
			throw new TransformationException("Cannot convert " + name + ": it is no service action, data, compensate, raise "
					+ "exception, decision, merge or fork node or service activity.");
		}
		if (node instanceof RaiseExceptionAction) {
			Throw throwElement = bf.createThrow();
			throwElement.setExceptionType((ExceptionType) SMMUtil.addExceptionType(fParticipant,
					((RaiseExceptionAction) node).getException().getType()));
			return throwElement;
		}
		if (StereotypeUtil.hasStereotype(node, StereoType.DATA)) {
			if (!(node instanceof OpaqueAction)) {
				throw new TransformationException("The data action " + name + " must be an opaque action.");
			}
			DataHandling data = bf.createDataHandling();
			// The opaque action's bodies are joined with semicolons and parsed as one statement
			// list, e.g. bodies "a = 1" and "b = a" become "a = 1;b = a".
			data.getStatements().addAll(ParserAccess.parseDataAction(scope, String.join(";", ((OpaqueAction) node).getBodies())));
			return data;
		}
		if (StereotypeUtil.hasStereotype(node, StereoType.COMPENSATE)) {
			Compensate compensate = bf.createCompensate();
			// The target is looked up by the action's own name, so that service activity must
			// already be resolvable on the participant at this point of the walk.
			compensate.setTarget(SMMUtil.resolveServiceActivity(fParticipant, name));
			if (compensate.getTarget() == null) {
				throw new TransformationException("The compensate action " + name + " names no service activity converted before it.");
			}
			return compensate;
		}
		// A contributing action that is none of the cases above becomes a compensate-all.
		return bf.createCompensateAll();
	}

	private ServiceInteraction convertInteraction(Action action, ServiceActivity scope) throws TransformationException {
		String name = UMLNodeUtil.getNodeName(action);
		ServiceInteraction interaction;
		List<? extends Pin> sendPins = Collections.emptyList();
		List<? extends Pin> receivePins = Collections.emptyList();
		if (action instanceof ReplyAction) {
			Trigger call = ((ReplyAction) action).getReplyToCall();
			// The reply-to trigger is owned by the accept action, which is the key its receive was
			// stored under.
			Receive receive = call == null ? null : fReceives.get(call.getOwner());
			if (receive == null) {
				throw new TransformationException("The reply " + name + " answers no receive converted before it.");
			}
			Reply reply = bf.createReply();
			reply.setReceive(receive);
			// A reply goes to the partner and operation of its receive; only its reply values are
			// matched as sent values.
			reply.setPartner(receive.getPartner());
			reply.setOperation(receive.getOperation());
			sendPins = ((ReplyAction) action).getReplyValues();
			interaction = reply;
		} else if (action instanceof CallOperationAction) {
			CallOperationAction call = (CallOperationAction) action;
			// Without the sendAndReceive stereotype a call operation action becomes a plain send.
			interaction = StereotypeUtil.hasStereotype(action, StereoType.SENDANDRECEIVE) ? bf.createSendAndReceive() : bf.createSend();
			setPartnerAndOperation(interaction, call.getOnPort(), call.getOperation(), name);
			sendPins = call.getArguments();
			// Results are read only when the interaction is also a Receive; otherwise the receive
			// pins stay empty and the results are not matched.
			receivePins = interaction instanceof Receive ? call.getResults() : receivePins;
		} else if (action instanceof AcceptEventAction && ((AcceptEventAction) action).getTriggers().size() == 1
				&& ((AcceptEventAction) action).getTriggers().get(0).getEvent() instanceof CallEvent) {
			Trigger trigger = ((AcceptEventAction) action).getTriggers().get(0);
			Receive receive = bf.createReceive();
			// Only the trigger's first port is used; without a port the partner is found by the
			// operation alone.
			setPartnerAndOperation(receive, trigger.getPorts().isEmpty() ? null : trigger.getPorts().get(0),
					((CallEvent) trigger.getEvent()).getOperation(), name);
			// Stored so that a later reply can find this receive.
			fReceives.put(action, receive);
			receivePins = ((AcceptEventAction) action).getResults();
			interaction = receive;
		} else {
			throw new TransformationException("The service action " + name + " must be a call operation action (send, "
					+ "sendAndReceive), an accept call action with one call trigger (receive) or a reply action.");
		}

		// sent values go to the in parameters, except those of a reply; received values come
		// from the in parameters of a receive and from the out parameters of a sendAndReceive
		List<InterfaceParameter> sendParameters = getParameters(interaction.getOperation(), !(interaction instanceof Reply));
		// For an operation with in parameters a and b and out parameter r, a receive matches its
		// two result pins with a and b, and a reply matches its single reply value with r.
		List<InterfaceParameter> receiveParameters = getParameters(interaction.getOperation(), !(interaction instanceof Send));
		checkPins(name, sendPins, sendParameters);
		checkPins(name, receivePins, receiveParameters);
		// Pins pair with parameters by position; the name of the i-th pin is parsed as the source
		// expression for the i-th parameter.
		for (int i = 0; i < sendPins.size(); i++) {
			SendParameter parameter = ISMDataFactory.eINSTANCE.createSendParameter();
			parameter.setOperationParameter(sendParameters.get(i));
			parameter.setSource(ParserAccess.parseSendPin(scope, sendPins.get(i).getName()));
			interaction.getSndParameters().add(parameter);
		}
		for (int i = 0; i < receivePins.size(); i++) {
			ReceiveParameter parameter = ISMDataFactory.eINSTANCE.createReceiveParameter();
			parameter.setOperationParameter(receiveParameters.get(i));
			// A receive pin's name is parsed as a target expression, with the parameter's type
			// given to the parser.
			parameter.setTarget(ParserAccess.parseReceivePin(scope, receiveParameters.get(i).getType(), receivePins.get(i).getName()));
			interaction.getRcvParameters().add(parameter);
		}
		return interaction;
	}

	/**
	 * The partner is the service named like the port, or without a port the first one whose
	 * interface has the operation.
	 */
	private void setPartnerAndOperation(ServiceInteraction interaction, Port port, org.eclipse.uml2.uml.Operation operation,
			String name) throws TransformationException {
		if (operation == null) {
			throw new TransformationException("The service action " + name + " has no operation.");
		}
		// Partners are searched in participant order, implemented operations before used ones, and
		// the first name match wins; a port limits the search to the service of the same name.
		for (Service service : fParticipant.getPartners()) {
			if (port == null || port.getName().equals(service.getName())) {
				// A copy, so addAll leaves the interface's implemented list unchanged.
				List<InterfaceOperation> operations = new ArrayList<InterfaceOperation>(service.getInterface().getImplemented());
				operations.addAll(service.getInterface().getUsed());
				for (InterfaceOperation interfaceOperation : operations) {
					if (interfaceOperation.getName().equals(operation.getName())) {
						interaction.setPartner(service);
						interaction.setOperation(interfaceOperation);
						return;
					}
				}
			}
		}
		throw new TransformationException("The service action " + name + " calls " + operation.getName()
				+ ", which no partner" + (port == null ? "" : " on port " + port.getName()) + " has.");
	}

	private static List<InterfaceParameter> getParameters(InterfaceOperation operation, boolean in) {
		List<InterfaceParameter> parameters = new ArrayList<InterfaceParameter>();
		for (InterfaceParameter parameter : operation.getParameters()) {
			// in true keeps the InParameter instances, false all others; a UML inout parameter
			// appears on both sides because StaticConverter creates an in and an out parameter for
			// it.
			if ((parameter instanceof InParameter) == in) {
				parameters.add(parameter);
			}
		}
		return parameters;
	}

	private static void checkPins(String name, List<? extends Pin> pins, List<InterfaceParameter> parameters)
			throws TransformationException {
		// An empty pin list is allowed and skips matching; otherwise counts must be equal, so
		// three pins for an operation with two parameters on that side fail.
		if (!pins.isEmpty() && pins.size() != parameters.size()) {
			throw new TransformationException("The service action " + name + " has " + pins.size() + " pins for the "
					+ parameters.size() + " parameters of its operation.");
		}
	}
}
