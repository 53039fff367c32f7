/*
 * Builds a participant in memory through the SMM factories. convertAndCompile then stores it as an
 * XMI file, runs the action on that file with user.dir set to the folder above it, and compiles
 * everything written with the system compiler. The tests then read generated sources as text and
 * count calls by splitting on them. The helpers at the end wrap the factories: operation, service
 * and protocol set up the static side, while interaction, path, data and the expression helpers
 * assemble activities and attach each element where a parent is given.
 */
package eu.allavio.trans.smm2java.actions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.ServiceProtocol;
import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.Expression;
import eu.allavio.smm.data.ISMDataFactory;
import eu.allavio.smm.data.Literal;
import eu.allavio.smm.data.Operation;
import eu.allavio.smm.data.OperationType;
import eu.allavio.smm.data.PropertyReference;
import eu.allavio.smm.data.ReceiveParameter;
import eu.allavio.smm.data.SendParameter;
import eu.allavio.smm.data.Variable;
import eu.allavio.smm.data.VariableReference;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.TypedMultiElement;

import eu.allavio.trans.uml2smm.UMLEMFUtil;

import host.eclipse.Workspace;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.JavaCompiler;
import javax.tools.ToolProvider;

import org.eclipse.jface.viewers.StructuredSelection;
import org.junit.Test;

/**
 * Runs the action on the SMM file of a participant built with the SMM factories, and compiles
 * the Java it writes.
 */
public class ConvertSMM2JavaActionTest {

	/**
	 * The factory singletons for the static, behaviour and data parts of SMM.
	 */
	private static final ISMStatikFactory STATIK = ISMStatikFactory.eINSTANCE;
	private static final ISMBehaviourFactory BEHAVIOUR = ISMBehaviourFactory.eINSTANCE;
	private static final ISMDataFactory DATA = ISMDataFactory.eINSTANCE;

	/**
	 * A shop receives an order from a customer, reserves it at the stock (send and receive),
	 * decides on the order's amount, pings the stock in a loop and replies. A cancel call
	 * interrupts the whole activity, a stop call the nested activity that pings. A second
	 * activity receives only a restock call, never the order with its return value.
	 */
	@Test
	public void generatedSourcesCompileAndSimulatorHasMain() throws Exception {
		Participant shop = STATIK.createParticipant();
		shop.setName("Shop");
		SMMType bool = STATIK.createBooleanType();
		SMMType integer = STATIK.createIntegerType();
		MessageType order = STATIK.createMessageType();
		order.setName("Order");
		// The two properties differ only in their upper bound: 1 for amount and -1 for quantities.
		order.getProperties().add(typed(STATIK.createMessageProperty(), integer, 1));
		order.getProperties().add(typed(STATIK.createMessageProperty(), integer, -1));
		order.getProperties().get(0).setIdentifier("amount");
		order.getProperties().get(1).setIdentifier("quantities");

		InterfaceType shopInterface = STATIK.createInterfaceType();
		shopInterface.setName("ShopService");
		// orderOp's parameters are the Order in-parameter at index 0 and the boolean out-parameter
		// at index 1, and later receive and reply parameters pick them by index.
		InterfaceOperation orderOp = operation(shopInterface.getImplemented(), "order", order, bool);
		// cancel, stop and restock take an integer and return nothing, so each has only an
		// in-parameter.
		InterfaceOperation cancelOp = operation(shopInterface.getImplemented(), "cancel", integer, null);
		InterfaceOperation stopOp = operation(shopInterface.getImplemented(), "stop", integer, null);
		InterfaceOperation restockOp = operation(shopInterface.getImplemented(), "restock", integer, null);
		InterfaceType stockInterface = STATIK.createInterfaceType();
		stockInterface.setName("StockService");
		InterfaceOperation reserveOp = operation(stockInterface.getImplemented(), "reserve", order, bool);
		InterfaceOperation pingOp = operation(stockInterface.getImplemented(), "ping", order, null);
		// The types are added to the participant so they belong to the model that is stored.
		shop.getTypes().addAll(Arrays.asList(bool, integer, order, shopInterface, stockInterface));

		Service customer = service(shop, STATIK.createProvidedService(), "customer", shopInterface);
		// Customer's protocol: receive order, then reply to it, going from s0 through s1 to s2.
		protocol(customer, BEHAVIOUR.createReceivingTransition(), orderOp, BEHAVIOUR.createReplyingTransition(), orderOp);
		// stock is required: the shop calls reserve and waits for the reply, then sends ping,
		// which has no reply.
		Service stock = service(shop, STATIK.createRequiredService(), "stock", stockInterface);
		// as UML→SMM gives it, from the side of the service's provider
		protocol(stock, BEHAVIOUR.createReceivingTransition(), reserveOp, BEHAVIOUR.createReplyingTransition(), reserveOp,
				BEHAVIOUR.createReceivingTransition(), pingOp);

		ServiceActivity process = BEHAVIOUR.createServiceActivity();
		process.setName("process");
		shop.getBehaviours().add(process);
		Variable orderVar = variable(process, "order", order);
		Variable ok = variable(process, "ok", bool);
		Variable accepted = variable(process, "accepted", bool);
		Variable count = variable(process, "count", integer);

		Receive receive = interaction(process, BEHAVIOUR.createReceive(), customer, orderOp);
		receive.getRcvParameters().add(receiveParameter(orderOp.getParameters().get(0), orderVar));
		// count and accepted are declared in a data handling after the receive, while order and ok
		// are only listed as variables.
		process.getChildren().add(data(declaration(count), declaration(accepted)));
		// A send-and-receive: the order goes out as reserve's in-parameter, and the boolean reply
		// is stored in ok.
		Send reserve = interaction(process, BEHAVIOUR.createSendAndReceive(), stock, reserveOp);
		reserve.getSndParameters().add(sendParameter(reserveOp.getParameters().get(0), orderVar));
		reserve.getRcvParameters().add(receiveParameter(reserveOp.getParameters().get(1), ok));

		Decision decision = BEHAVIOUR.createDecision();
		process.getChildren().add(decision);
		PropertyReference amount = DATA.createPropertyReference();
		// Reads order.amount, the property at index 0.
		amount.setParent(reference(orderVar));
		amount.setProperty(order.getProperties().get(0));
		// The first path is taken when amount > 10 and rejects the order (e.g. amount 12); the
		// second when ok != false, copying ok into accepted.
		decision.getChildren().add(path(compare(OperationType.GREATER, amount, literal(10)),
				data(assignment(accepted, literal(false)))));
		decision.getChildren().add(path(compare(OperationType.NOT_EQUALS, reference(ok), literal(false)),
				data(assignment(accepted, reference(ok)))));

		Loop loop = BEHAVIOUR.createLoop();
		process.getChildren().add(loop);
		// The body sets count to 3, so the leave condition count >= 3 holds after the first pass.
		loop.setLeaveCondition(compare(OperationType.GREATER_EQUAL, reference(count), literal(3)));
		ServiceActivity pinging = BEHAVIOUR.createServiceActivity();
		pinging.setName("pinging");
		pinging.getChildren().add(data(assignment(count, literal(3))));
		// A path with no enter condition, whose only child is the pinging activity.
		Path loopPath = path(null, pinging);
		loop.getChildren().add(loopPath);
		// The ping is added to the loop path after pinging, so it follows the interruptible
		// activity, as the split count below checks.
		interaction(loopPath, BEHAVIOUR.createSend(), stock, pingOp).getSndParameters().add(sendParameter(pingOp.getParameters().get(0), orderVar));

		Reply reply = interaction(process, BEHAVIOUR.createReply(), customer, orderOp);
		// Reply and receive refer to each other in both directions.
		reply.setReceive(receive);
		receive.setReply(reply);
		// The reply sends accepted as orderOp's out-parameter.
		reply.getSndParameters().add(sendParameter(orderOp.getParameters().get(1), accepted));
		// Interrupting receives get no parent; they go in the activity's interrupt list, not among
		// its children.
		process.getInterruptingReceives().add(interaction(null, BEHAVIOUR.createReceive(), customer, cancelOp));
		pinging.getInterruptingReceives().add(interaction(null, BEHAVIOUR.createReceive(), customer, stopOp));
		ServiceActivity restock = BEHAVIOUR.createServiceActivity();
		restock.setName("restock");
		shop.getBehaviours().add(restock);
		interaction(restock, BEHAVIOUR.createReceive(), customer, restockOp);

		File output = convertAndCompile(new File("resources/temp"), shop);
		assertTrue(new File(output, "util/ServiceException.java").isFile());
		// The output folder's parent is the project, where convertAndCompile put classes.
		File classes = new File(output.getParentFile(), "classes");
		// A new class loader reads the compiled classes; try-with-resources closes it.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { classes.toURI().toURL() })) {
			// The simulator is expected as the activity name plus Simulator, in the participant's
			// simulation package.
			Method main = loader.loadClass("shop.simulation.processSimulator").getMethod("main", String[].class);
			assertTrue(Modifier.isStatic(main.getModifiers()) && Modifier.isPublic(main.getModifiers()));
		}
		// the send after the interruptible activity is made once, from the activity's catch clause
		String behaviour = new String(Files.readAllBytes(new File(output, "shop/Process.java").toPath()));
		// split gives one more piece than there are matches, so 2 pieces mean partner_stock.ping(
		// occurs exactly once.
		assertEquals(2, behaviour.split("partner_stock.ping\\(").length);
		// the simulated customer orders with an order, not with null
		String simulator = new String(Files.readAllBytes(new File(output, "shop/simulation/processSimulator.java").toPath()));
		// The simulator must pass a new Order, the type of order's in-parameter.
		assertTrue(simulator.contains("mainBehaviour.order(new Order())"));
	}

	/**
	 * A desk answers a question, taking one of two paths that each receive and reply to it, then
	 * waits until it is told to quit or to pause, and notes the question's flag at a log. The
	 * question's in-parameter is a boolean.
	 */
	@Test
	public void operationReceivedInBothPathsAndSendAfterTwoInterruptingReceives() throws Exception {
		Participant desk = STATIK.createParticipant();
		desk.setName("Desk");
		SMMType bool = STATIK.createBooleanType();
		SMMType integer = STATIK.createIntegerType();
		InterfaceType deskInterface = STATIK.createInterfaceType();
		deskInterface.setName("DeskService");
		// ask takes and returns a boolean, so flag can be both received and replied.
		InterfaceOperation askOp = operation(deskInterface.getImplemented(), "ask", bool, bool);
		InterfaceOperation quitOp = operation(deskInterface.getImplemented(), "quit", integer, null);
		InterfaceOperation pauseOp = operation(deskInterface.getImplemented(), "pause", integer, null);
		InterfaceType logInterface = STATIK.createInterfaceType();
		logInterface.setName("LogService");
		InterfaceOperation noteOp = operation(logInterface.getImplemented(), "note", bool, null);
		desk.getTypes().addAll(Arrays.asList(bool, integer, deskInterface, logInterface));
		Service client = service(desk, STATIK.createProvidedService(), "client", deskInterface);
		// Client's protocol: ask, reply to ask, then quit, from s0 to s3; pause has no transition.
		protocol(client, BEHAVIOUR.createReceivingTransition(), askOp, BEHAVIOUR.createReplyingTransition(), askOp,
				BEHAVIOUR.createReceivingTransition(), quitOp);
		Service log = service(desk, STATIK.createRequiredService(), "log", logInterface);
		protocol(log, BEHAVIOUR.createReceivingTransition(), noteOp);

		ServiceActivity serve = BEHAVIOUR.createServiceActivity();
		serve.setName("serve");
		desk.getBehaviours().add(serve);
		Variable flag = variable(serve, "flag", bool);
		Variable turns = variable(serve, "turns", integer);
		// Only turns is declared; flag is set by the receive of whichever path runs.
		serve.getChildren().add(data(declaration(turns)));
		Decision decision = BEHAVIOUR.createDecision();
		serve.getChildren().add(decision);
		// turns > 0 and turns <= 0 together cover every value, so one path is always taken; turns
		// 0 takes the second.
		decision.getChildren().add(path(compare(OperationType.GREATER, reference(turns), literal(0))));
		decision.getChildren().add(path(compare(OperationType.LESS_EQUAL, reference(turns), literal(0))));
		// Gives each path its own receive and reply of ask, linked to each other, so the operation
		// is received in both paths.
		for (ServiceElement element : decision.getChildren()) {
			Path path = (Path) element;
			Receive receive = interaction(path, BEHAVIOUR.createReceive(), client, askOp);
			receive.getRcvParameters().add(receiveParameter(askOp.getParameters().get(0), flag));
			Reply reply = interaction(path, BEHAVIOUR.createReply(), client, askOp);
			reply.setReceive(receive);
			receive.setReply(reply);
			reply.getSndParameters().add(sendParameter(askOp.getParameters().get(1), flag));
		}
		ServiceActivity waiting = BEHAVIOUR.createServiceActivity();
		waiting.setName("waiting");
		serve.getChildren().add(waiting);
		// Two interrupting receives on one activity: quit or pause each end waiting.
		waiting.getInterruptingReceives().add(interaction(null, BEHAVIOUR.createReceive(), client, quitOp));
		waiting.getInterruptingReceives().add(interaction(null, BEHAVIOUR.createReceive(), client, pauseOp));
		// The send is added to serve after waiting, so it follows the interruptible activity.
		interaction(serve, BEHAVIOUR.createSend(), log, noteOp).getSndParameters().add(sendParameter(noteOp.getParameters().get(0), flag));

		File output = convertAndCompile(new File("resources/temp/desk"), desk);
		// the note after the activity is made once, from the activity's catch clause
		String behaviour = new String(Files.readAllBytes(new File(output, "desk/Serve.java").toPath()));
		// As above, 2 pieces mean partner_log.note( occurs once, even with two interrupting
		// receives.
		assertEquals(2, behaviour.split("partner_log.note\\(").length);
	}

	/**
	 * Stores the participant as an SMM file in the project folder, runs the action on it with the
	 * folder's parent as the workspace root, and compiles the Java it writes into the folder's
	 * classes.
	 * 
	 * @return the folder of the Java sources
	 */
	private static File convertAndCompile(File project, Participant participant) throws Exception {
		// Made absolute so the parent later set as user.dir is an absolute path too.
		project = project.getAbsoluteFile();
		File output = new File(project, ConvertSMM2JavaAction.OUTPUT_FOLDER);
		// Named after the participant, e.g. Shop.xmi.
		File smmFile = new File(project, participant.getName() + ".xmi");
		UMLEMFUtil.storeSMM(smmFile, participant);
		String userDir = System.getProperty("user.dir");
		try {
			// user.dir points at the workspace root only while the action runs; finally restores
			// it even if the action throws.
			System.setProperty("user.dir", project.getParent());
			ConvertSMM2JavaAction action = new ConvertSMM2JavaAction();
			// The action takes its input from the selection, so selectionChanged comes before run;
			// null is passed as the IAction in both calls.
			action.selectionChanged(null, new StructuredSelection(Workspace.getFile(smmFile)));
			action.run(null);
		} finally {
			System.setProperty("user.dir", userDir);
		}

		List<String> sources = new ArrayList<String>();
		try (Stream<java.nio.file.Path> files = Files.walk(output.toPath())) {
			// Collects every .java file under the output folder, the util sources included.
			files.filter(f -> f.toString().endsWith(".java")).forEach(f -> sources.add(f.toString()));
		}
		File classes = new File(project, "classes");
		classes.mkdirs();
		// The -d option and its folder go before the source paths.
		sources.addAll(0, Arrays.asList("-d", classes.getPath()));
		JavaCompiler compiler = ToolProvider.getSystemJavaCompiler();
		// run returns 0 only when every source compiles; null streams make it use the standard
		// ones.
		assertEquals(0, compiler.run(null, null, null, sources.toArray(new String[0])));
		return output;
	}

	/**
	 * Makes the element required (min 1) and ordered, with the given upper bound.
	 */
	private static <T extends TypedMultiElement> T typed(T element, SMMType type, int max) {
		element.setType(type);
		element.setMin(1);
		element.setMax(max);
		element.setIsOrdered(true);
		return element;
	}

	/**
	 * An operation with an in-parameter of the given type, and an out-parameter if its type is
	 * not null.
	 */
	private static InterfaceOperation operation(List<InterfaceOperation> operations, String name, SMMType in, SMMType out) {
		InterfaceOperation op = STATIK.createInterfaceOperation();
		op.setName(name);
		op.getParameters().add(typed(STATIK.createInParameter(), in, 1));
		if (out != null) {
			op.getParameters().add(typed(STATIK.createOutParameter(), out, 1));
		}
		// Only the in-parameter at index 0 is named; an out-parameter stays unnamed.
		op.getParameters().get(0).setName("message");
		operations.add(op);
		return op;
	}

	private static Service service(Participant participant, Service service, String name, InterfaceType type) {
		service.setName(name);
		service.setInterface(type);
		participant.getPartners().add(service);
		return service;
	}

	/**
	 * A protocol running through the given transitions and operations in turn, from state to
	 * state.
	 */
	private static void protocol(Service service, Object... transitionsAndOperations) {
		ServiceProtocol protocol = BEHAVIOUR.createServiceProtocol();
		protocol.setName(service.getName());
		service.setProtocol(protocol);
		ProtocolState state = state(protocol);
		protocol.setStartState(state);
		// Arguments alternate transition and operation; each transition leads from the current
		// state to a new one, so n pairs give a chain of states s0 to sn.
		for (int i = 0; i < transitionsAndOperations.length; i += 2) {
			ProtocolTransition transition = (ProtocolTransition) transitionsAndOperations[i];
			transition.setOperation((InterfaceOperation) transitionsAndOperations[i + 1]);
			transition.setSource(state);
			state = state(protocol);
			transition.setTarget(state);
			protocol.getTransitions().add(transition);
		}
	}

	private static ProtocolState state(ServiceProtocol protocol) {
		ProtocolState state = BEHAVIOUR.createProtocolState();
		// Named from the count of states already added: s0, s1 and so on.
		state.setName("s" + protocol.getStates().size());
		protocol.getStates().add(state);
		return state;
	}

	private static Variable variable(ServiceActivity activity, String name, SMMType type) {
		Variable variable = typed(DATA.createVariable(), type, 1);
		variable.setName(name);
		activity.getVariables().add(variable);
		return variable;
	}

	private static <T extends ServiceInteraction> T interaction(eu.allavio.smm.behaviour.CompositeElement parent, T interaction,
			Service partner, InterfaceOperation operation) {
		interaction.setName(operation.getName());
		interaction.setPartner(partner);
		interaction.setOperation(operation);
		// A null parent leaves the interaction unattached, for interrupting receives added to
		// their activity's list instead.
		if (parent != null) {
			parent.getChildren().add(interaction);
		}
		return interaction;
	}

	private static ReceiveParameter receiveParameter(InterfaceParameter operationParameter, Variable target) {
		ReceiveParameter parameter = DATA.createReceiveParameter();
		parameter.setOperationParameter(operationParameter);
		// reference() creates a new VariableReference on every call, so no two expressions share
		// one object.
		parameter.setTarget(reference(target));
		return parameter;
	}

	private static SendParameter sendParameter(InterfaceParameter operationParameter, Variable source) {
		SendParameter parameter = DATA.createSendParameter();
		parameter.setOperationParameter(operationParameter);
		parameter.setSource(reference(source));
		return parameter;
	}

	private static VariableReference reference(Variable variable) {
		VariableReference reference = DATA.createVariableReference();
		reference.setVariable(variable);
		return reference;
	}

	private static Literal literal(Object value) {
		Literal literal = DATA.createLiteral();
		literal.setValue(value);
		return literal;
	}

	private static Operation compare(OperationType type, Expression left, Expression right) {
		Operation operation = DATA.createOperation();
		operation.setOperationType(type);
		operation.getOperands().add(left);
		operation.getOperands().add(right);
		return operation;
	}

	private static Declaration declaration(Variable variable) {
		Declaration declaration = DATA.createDeclaration();
		declaration.setDeclaredVar(reference(variable));
		return declaration;
	}

	private static Assignment assignment(Variable target, Expression source) {
		Assignment assignment = DATA.createAssignment();
		assignment.setTarget(reference(target));
		// A source that is not a RightHandSideExpression throws ClassCastException here.
		assignment.setSource((eu.allavio.smm.data.RightHandSideExpression) source);
		return assignment;
	}

	private static eu.allavio.smm.behaviour.DataHandling data(eu.allavio.smm.data.Statement... statements) {
		eu.allavio.smm.behaviour.DataHandling handling = BEHAVIOUR.createDataHandling();
		// Statements keep the order given, e.g. count's declaration before accepted's.
		for (eu.allavio.smm.data.Statement statement : statements) {
			handling.getStatements().add(statement);
		}
		return handling;
	}

	private static Path path(Expression enterCondition, ServiceElement... children) {
		Path path = BEHAVIOUR.createPath();
		// A null enter condition is allowed, as the loop's path uses.
		path.setEnterCondition(enterCondition);
		for (ServiceElement child : children) {
			path.getChildren().add(child);
		}
		return path;
	}
}
