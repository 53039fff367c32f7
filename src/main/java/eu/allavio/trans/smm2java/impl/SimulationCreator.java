/*
 * Generates, inside a MoDisco Java model, a simulator class that runs the participant's main
 * behaviour class against one simulated thread per partner service. execute builds everything in
 * one pass. For each partner it adds a state enum and a state field, plus a queue of operation
 * names. It also adds a Runnable whose run() walks the partner's protocol as a state machine, and
 * send_ methods that call into the main behaviour. When the partner has a required interface, it
 * adds an anonymous implementation whose methods only queue the operation name. It then adds
 * start(), which constructs and starts the main behaviour and then one thread per partner, and a
 * main method that calls start(); the private helpers build detached statements or methods that
 * execute places, and several of them read fields execute has set earlier.
 */
package eu.allavio.trans.smm2java.impl;

import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.ReceiveReplyingTransition;
import eu.allavio.smm.behaviour.ReceivingTransition;
import eu.allavio.smm.behaviour.ReplyingTransition;
import eu.allavio.smm.behaviour.SendingTransition;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.PrimitiveType;
import eu.allavio.smm.statik.ProvidedService;
import eu.allavio.smm.statik.RequiredService;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.StringType;
import eu.allavio.trans.smm2java.JMHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gmt.modisco.java.AbstractTypeDeclaration;
import org.eclipse.gmt.modisco.java.ArrayType;
import org.eclipse.gmt.modisco.java.Assignment;
import org.eclipse.gmt.modisco.java.AssignmentKind;
import org.eclipse.gmt.modisco.java.Block;
import org.eclipse.gmt.modisco.java.BodyDeclaration;
import org.eclipse.gmt.modisco.java.CatchClause;
import org.eclipse.gmt.modisco.java.ClassInstanceCreation;
import org.eclipse.gmt.modisco.java.CompilationUnit;
import org.eclipse.gmt.modisco.java.EnumConstantDeclaration;
import org.eclipse.gmt.modisco.java.EnumDeclaration;
import org.eclipse.gmt.modisco.java.Expression;
import org.eclipse.gmt.modisco.java.ExpressionStatement;
import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.IfStatement;
import org.eclipse.gmt.modisco.java.InfixExpressionKind;
import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.MethodInvocation;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.ParameterizedType;
import org.eclipse.gmt.modisco.java.PrimitiveTypeBoolean;
import org.eclipse.gmt.modisco.java.PrimitiveTypeChar;
import org.eclipse.gmt.modisco.java.ReturnStatement;
import org.eclipse.gmt.modisco.java.SingleVariableAccess;
import org.eclipse.gmt.modisco.java.SingleVariableDeclaration;
import org.eclipse.gmt.modisco.java.Statement;
import org.eclipse.gmt.modisco.java.SwitchCase;
import org.eclipse.gmt.modisco.java.SwitchStatement;
import org.eclipse.gmt.modisco.java.TryStatement;
import org.eclipse.gmt.modisco.java.Type;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.VariableDeclarationFragment;
import org.eclipse.gmt.modisco.java.VariableDeclarationStatement;
import org.eclipse.gmt.modisco.java.WhileStatement;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

/**
 * One instance carries the state of one generation run: execute fills the fields, and the builder
 * methods it calls read them.
 */
public class SimulationCreator {

	/**
	 * Event tags that start every log string the generated code writes; logInfo and logError join
	 * them with the partner name and a message using colons.
	 */
	private static final String EVENT_PARTNERSTARTUP = "STARTUP";
	private static final String EVENT_PARTNERCOMPLETION = "COMPLETION";
	private static final String EVENT_PARTNERMAYCOMPLETE = "MAYCOMPLETE";
	private static final String EVENT_TIMEOUT = "TIMEOUT";
	private static final String EVENT_PROBLEMINSEND = "PROBLEMINSEND";
	private static final String EVENT_PROBLEMINRECEIVE = "PROBLEMINRECEIVE";

	private Model fModel;
	private Participant fParticipant;
	private org.eclipse.gmt.modisco.java.Package fRootPackage;
	private TypeTracker fTypeTracker;
	private PartnerTracker fPartners;

	private TypeDeclaration fSimClass;

	/**
	 * Compilation unit of the generated class; every type the generated code references is
	 * imported here.
	 */
	private CompilationUnit fSimUnit;

	private Type fServiceExceptionType;

	private Type fRunnable;

	private AbstractTypeDeclaration fSimHelper;

	private MethodDeclaration fSimHelperRandomMethod;

	private ServiceActivity fServiceActivity;

	private MethodDeclaration fSimHelperWaitMethod;

	private MethodDeclaration fSimHelperLogMethod;

	private AbstractTypeDeclaration fArrayBlckQueue;

	/**
	 * ArrayBlockingQueue<String> type node shared by all partner queue fields and their
	 * constructor calls.
	 */
	private ParameterizedType fArrayBlckQueueString;

	/**
	 * Maps each partner service to its queue_<name> field; createReceivingMethod reads it, so a
	 * partner's entry must exist before its receiving methods are built.
	 */
	private Map<Service, FieldDeclaration> fPartnerQueueFields;

	/**
	 * Maps each partner service to its partner_<name> Runnable field, read when start() launches
	 * the threads.
	 */
	private Map<Service, FieldDeclaration> fPartnerRunnableFields;

	private MethodDeclaration fArrayBlckQueueAddMethod;

	/**
	 * Only partners with a required interface get an entry here, and these entries decide the
	 * constructor arguments of the main behaviour class.
	 */
	private Map<Service, FieldDeclaration> fPartnerImplementationFields;

	/**
	 * The mainBehaviour field holding the instance of the class under simulation; every send_
	 * method calls through it.
	 */
	private FieldDeclaration fPUTClassField;

	private TypeDeclaration fPUTClass;

	private MethodDeclaration fArrayBlckQueuePeekMethod;

	/**
	 * Maps each operation to its send_ method, shared over all partners; createSendingStatements
	 * looks transitions up here, so send methods are created before the run() body that uses them.
	 */
	private Map<InterfaceOperation, MethodDeclaration> fSendMethods;

	private MethodDeclaration fArrayBlckQueuePollMethod;

	private MethodDeclaration fStringEqualsMethod;

	private MethodDeclaration fExceptionGetMessageMethod;

	/**
	 * Static entry point: builds a creator for one participant and activity and runs the whole
	 * generation; failures surface as TransformationException.
	 */
	public static void createSimulation(Model model, Participant p, ServiceActivity behaviour, org.eclipse.gmt.modisco.java.Package rootPackage, TypeTracker typeTracker, PartnerTracker partners)
			throws TransformationException {
		SimulationCreator c = new SimulationCreator(model, p, behaviour, rootPackage, typeTracker, partners);
		c.execute();
	}

	/**
	 * Only stores the inputs; no model node is touched until execute.
	 */
	public SimulationCreator(Model model, Participant p, ServiceActivity activity, org.eclipse.gmt.modisco.java.Package rootPackage, TypeTracker t, PartnerTracker partners) {
		fModel = model;
		fParticipant = p;
		fServiceActivity = activity;
		fRootPackage = rootPackage;
		fTypeTracker = t;
		fPartners = partners;
	}

	/**
	 * Works in three stages: shared type and method lookups, then a per-partner loop that emits
	 * fields, methods and the run() state machine, then start() and main(). The lookups come first
	 * because every later builder uses them.
	 */
	private void execute() throws TransformationException {
		// Class name comes from the package and activity, e.g. root package shop and activity
		// Order give shop.simulation.OrderSimulator.
		fSimClass = fTypeTracker.createClass(fRootPackage.getName() + ".simulation." + fServiceActivity.getName() + "Simulator");
		fSimUnit = fSimClass.getOriginalCompilationUnit();
		fSimClass.setModifier(JMHelper.createModifier("public"));
		fArrayBlckQueue = (AbstractTypeDeclaration) fTypeTracker.getType("java.util.concurrent.ArrayBlockingQueue");
		fArrayBlckQueueString = fTypeTracker.createParameterizedType(fArrayBlckQueue, fTypeTracker.getType("java.lang.String"));

		// The receiving methods use add; the generated wait loop uses peek and then poll.
		fArrayBlckQueueAddMethod = JMHelper.findMethod(fArrayBlckQueue, "add");
		fArrayBlckQueuePeekMethod = JMHelper.findMethod(fArrayBlckQueue, "peek");
		fArrayBlckQueuePollMethod = JMHelper.findMethod(fArrayBlckQueue, "poll");

		// ServiceException is imported because receiving methods declare it and send_ methods
		// catch it.
		fServiceExceptionType = fTypeTracker.getType("util.ServiceException");
		JMHelper.ensureImport(fSimUnit, fServiceExceptionType);

		fRunnable = fTypeTracker.getType("java.lang.Runnable");

		fSimHelper = (AbstractTypeDeclaration) fTypeTracker.getType("util.SimHelper");
		JMHelper.ensureImport(fSimUnit, fSimHelper);

		fSimHelperRandomMethod = JMHelper.findMethod(fSimHelper, "getRandomNumber");
		fSimHelperWaitMethod = JMHelper.findMethod(fSimHelper, "waitRandom");
		fSimHelperLogMethod = JMHelper.findMethod(fSimHelper, "log");

		AbstractTypeDeclaration throwable = (AbstractTypeDeclaration) fTypeTracker.getType("java.lang.Throwable");
		fExceptionGetMessageMethod = JMHelper.findMethod(throwable, "getMessage");
		fStringEqualsMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("java.lang.String"), "equals");

		// The activity's main class is the class under simulation; its methods are the targets of
		// every send_ method.
		fPUTClass = fTypeTracker.getMainClass(fServiceActivity);
		JMHelper.ensureImport(fSimUnit, fPUTClass);

		fPUTClassField = JMHelper.createField("private", "mainBehaviour", fPUTClass);
		JMHelper.addField(fSimClass, fPUTClassField);

		this.fPartnerRunnableFields = new HashMap<Service, FieldDeclaration>();
		this.fPartnerQueueFields = new HashMap<Service, FieldDeclaration>();
		this.fPartnerImplementationFields = new HashMap<Service, FieldDeclaration>();
		this.fSendMethods = new HashMap<InterfaceOperation, MethodDeclaration>();

		for (Service service : fParticipant.getPartners()) {
			EList<ProtocolState> states = service.getProtocol().getStates();
			EnumDeclaration stateEnum = JMHelper.createEnumDeclaration("States_" + service.getName());
			fSimClass.getBodyDeclarations().add(stateEnum);
			Map<ProtocolState, EnumConstantDeclaration> fieldEnumMap = new HashMap<ProtocolState, EnumConstantDeclaration>();
			// The running index keeps constants unique even when state names repeat, e.g. two
			// states Idle give State_0_Idle and State_1_Idle; fieldEnumMap ties each model state
			// to its constant.
			int index = 0;
			for (ProtocolState protocolState : states) {
				EnumConstantDeclaration createEnumConstant = JMHelper.createEnumConstant(stateEnum, "State_" + index + "_" + protocolState.getName());
				fieldEnumMap.put(protocolState, createEnumConstant);
				index++;
			}
			FieldDeclaration enumField = JMHelper.createField("private", "partner_state_" + service.getName(), stateEnum);
			JMHelper.addField(fSimClass, enumField);

			FieldDeclaration receivequeue = JMHelper.createField("private", "queue_" + service.getName(), fArrayBlckQueueString);
			JMHelper.addField(fSimClass, receivequeue);
			JMHelper.ensureImport(fSimUnit, fArrayBlckQueue);
			// Each partner's inbox is a queue of operation names built with capacity 42; receiving
			// methods fill it and the run() loop drains it.
			ClassInstanceCreation createTheArrayQueue = JMHelper.createConstructorInvocation(fArrayBlckQueueString, JMHelper.createNumberLiteral(42));
			receivequeue.getFragments().get(0).setInitializer(createTheArrayQueue);

			// Registered before the receiving methods below are built, because
			// createReceivingMethod finds the queue through this map.
			fPartnerQueueFields.put(service, receivequeue);

			FieldDeclaration partnerField = JMHelper.createField("private", "partner_" + service.getName(), fRunnable);
			JMHelper.addField(fSimClass, partnerField);
			fPartnerRunnableFields.put(service, partnerField);
			// run() starts with an empty body and is filled later in this iteration; the anonymous
			// Runnable holds the same node, so later additions land in it.
			MethodDeclaration runMethod = JMHelper.createMethod("public", fTypeTracker.getType("void"), "run");
			ClassInstanceCreation partnerFieldRunnable = JMHelper.createAnonymousClassCreation(fRunnable, runMethod);
			partnerField.getFragments().get(0).setInitializer(partnerFieldRunnable);

			PartnerTracker.Partner requiredIf = fPartners.getPartner(PartnerTracker.Type.REQUIRED, service);

			// A partner without required operations has no required interface, so nothing to implement.
			if (requiredIf != null) {
				// Field receive_<partner> holds an anonymous implementation of the required
				// interface; each operation becomes a method that queues its own name, turning
				// calls from the main behaviour into messages for this partner's run() loop.
				FieldDeclaration fieldDec = JMHelper.createField("private", "receive_" + requiredIf.getPartnerName(), requiredIf.getInterface());
				JMHelper.ensureImport(fSimUnit, requiredIf.getInterface());
				JMHelper.addField(fSimClass, fieldDec);
				this.fPartnerImplementationFields.put(service, fieldDec);
				List<MethodDeclaration> methods = new ArrayList<MethodDeclaration>();
				List<InterfaceOperation> operations = requiredIf.getOperations();
				for (InterfaceOperation interfaceOperation : operations) {
					MethodDeclaration m = createReceivingMethod(service, interfaceOperation);
					methods.add(m);
				}
				ClassInstanceCreation cic = JMHelper.createAnonymousClassCreation(requiredIf.getInterface(), methods.toArray(new MethodDeclaration[0]));
				fieldDec.getFragments().get(0).setInitializer(cic);
			}

			// Provided partners get send methods for the implemented operations, required partners
			// for the used ones; each partner is expected to be one of these two kinds, since
			// toUse must end up non-null for the loop below.
			EList<InterfaceOperation> toUse = null;
			if (service instanceof ProvidedService) {
				toUse = service.getInterface().getImplemented();
			}
			if (service instanceof RequiredService) {
				toUse = service.getInterface().getUsed();
			}
			for (InterfaceOperation ifOp : toUse) {
				MethodDeclaration m = createSendingMethod(service, ifOp);
				fSimClass.getBodyDeclarations().add(m);
				// Registered before this partner's run() body is generated, since
				// createSendingStatements reads the send methods from this map.
				fSendMethods.put(ifOp, m);
				System.out.println("Putting if operation " + ifOp + " into sendMethods.");
			}

			runMethod.getBody().getStatements().add(logInfo(EVENT_PARTNERSTARTUP, service.getName(), ""));
			// The first state in the protocol's list is the start state; the protocol needs at
			// least one state, otherwise get(0) fails during generation.
			ExpressionStatement setFirstState = JMHelper.createAssignmentToFieldWOThis(enumField, JMHelper.createEnumAccess(stateEnum, fieldEnumMap.get(states.get(0))));
			runMethod.getBody().getStatements().add(setFirstState);

			// Generated run() loops forever over a switch on the state field; each case either
			// moves the state and breaks out of the switch for the next round, or returns, which
			// ends the partner thread.
			WhileStatement theOuterWhile = JavaFactory.eINSTANCE.createWhileStatement();
			theOuterWhile.setExpression(JMHelper.createBooleanLiteral(true));
			runMethod.getBody().getStatements().add(theOuterWhile);

			SwitchStatement sw = JavaFactory.eINSTANCE.createSwitchStatement();
			theOuterWhile.setBody(sw);
			sw.setExpression(JMHelper.createFieldAccess(enumField));

			// Every state gets a case, in protocol order; its statements follow the case label
			// directly in the switch body.
			for (ProtocolState protocolState : states) {
				SwitchCase theCase = JavaFactory.eINSTANCE.createSwitchCase();
				SingleVariableAccess stateAccess = JavaFactory.eINSTANCE.createSingleVariableAccess();
				stateAccess.setVariable(fieldEnumMap.get(protocolState));
				theCase.setExpression(stateAccess);

				sw.getStatements().add(theCase);

				List<ProtocolTransition> outgoings = getOutgoings(protocolState);
				if (outgoings.size() > 0) {
					// Because && binds tighter than ||, this branch covers a lone ReceiveReplying
					// transition and also any state whose first outgoing is a Replying transition,
					// whatever the count; only that first transition's target is used.
					if ((outgoings.size() == 1 && outgoings.get(0) instanceof ReceiveReplyingTransition) || outgoings.get(0) instanceof ReplyingTransition) {
						// this is a pure receive transition, adjust state, and break;
						ExpressionStatement nextState = JMHelper.createAssignmentToFieldWOThis(enumField, JMHelper.createEnumAccess(stateEnum, fieldEnumMap.get(outgoings.get(0).getTarget())));
						sw.getStatements().add(nextState);
						sw.getStatements().add(JavaFactory.eINSTANCE.createBreakStatement());
					} else {
						// MAYCOMPLETE is logged only when every outgoing is optional; the
						// waitRandom call that follows has its result discarded.
						boolean isMayComplete = hasOnlyMayOuts(outgoings);
						if (isMayComplete) {
							// Log that may complete is invoked.
							sw.getStatements().add(logInfo(EVENT_PARTNERMAYCOMPLETE, service.getName(), ""));
						}
						sw.getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperWaitMethod));

						// Sends and receives are seen from the simulated partner; getSends and
						// getReceives swap the direction for required partners.
						List<ProtocolTransition> sends = getSends(service, outgoings);
						List<ProtocolTransition> receives = getReceives(service, outgoings);

						// With only sends, one is picked and executed at once; its trailing break
						// ends this case.
						if (sends.size() > 0 && receives.size() == 0) {
							// there are nothing but sendings going out. Pick one randomly and switch to that.

							sw.getStatements().addAll(createMultipleSendingStatements(stateEnum, fieldEnumMap, enumField, sends));
						} else {
							// Multiple receives going on .. we want one of them to be executed, or a timeout.
							VariableDeclarationStatement timer = createLocalVarDefinitionAndAssignment("timer_" + protocolState.getName(), fTypeTracker.getType("int"), JMHelper.createNumberLiteral(0));
							// Local names take the state name as suffix, e.g. timer_Idle, because
							// all cases share one switch block scope and plain names would be
							// declared twice.
							sw.getStatements().add(timer);
							// sent stays null when there are no sends; every later use sits behind
							// the same sends.size() check.
							VariableDeclarationStatement sent = null;
							if (sends.size() > 0) {
								sent = createLocalVarDefinitionAndAssignment("sent_" + protocolState.getName(), fTypeTracker.getType("boolean"), JMHelper.createBooleanLiteral(false));
								sw.getStatements().add(sent);

							}
							// Generated wait loop: while (queue.peek() == null && timer <= 5000),
							// so it ends once a message is waiting or the accumulated wait passes
							// 5000.
							WhileStatement theWhile = JavaFactory.eINSTANCE.createWhileStatement();
							Expression isQueueEmpty = JMHelper.createInfixExpression(InfixExpressionKind.EQUALS, JMHelper.createMethodInvocation(JMHelper.createFieldAccess(receivequeue), fArrayBlckQueuePeekMethod),
									JMHelper.createNullLiteral());
							Expression timeOut = JMHelper.createInfixExpression(InfixExpressionKind.LESS_EQUALS, JMHelper.createLocalVariableAccess(timer.getFragments().get(0)),
									JMHelper.createNumberLiteral(5000));
							Expression expression = JMHelper.createInfixExpression(InfixExpressionKind.CONDITIONAL_AND, isQueueEmpty, timeOut);
							theWhile.setExpression(expression);

							Block inWhile = JavaFactory.eINSTANCE.createBlock();
							theWhile.setBody(inWhile);

							// Inside the loop, SimHelper.getRandomNumber(2) == 0 decides to send;
							// sent = true comes first, and the send statements end in break, which
							// leaves the wait loop, so the checks after the loop know why it
							// stopped.
							if (sends.size() > 0) {
								// While waiting for receives, we also allow sending, decided randomly via doSendSomething.
								VariableDeclarationStatement decSt = createRandomAssignment("doSendSomething", 2);
								inWhile.getStatements().add(decSt);
								IfStatement ifSend = JavaFactory.eINSTANCE.createIfStatement();
								Expression expr = JMHelper.createInfixExpression(InfixExpressionKind.EQUALS, JMHelper.createLocalVariableAccess(decSt.getFragments().get(0)), JMHelper.createNumberLiteral(0));
								ifSend.setExpression(expr);
								Block thenBlock = JavaFactory.eINSTANCE.createBlock();
								ifSend.setThenStatement(thenBlock);

								Assignment assignToSent = JavaFactory.eINSTANCE.createAssignment();
								assignToSent.setOperator(AssignmentKind.ASSIGN);
								assignToSent.setLeftHandSide(JMHelper.createLocalVariableAccess(sent.getFragments().get(0)));
								assignToSent.setRightHandSide(JMHelper.createBooleanLiteral(true));
								thenBlock.getStatements().add(JMHelper.createExpressionStatemenet(assignToSent));

								thenBlock.getStatements().addAll(createMultipleSendingStatements(stateEnum, fieldEnumMap, enumField, sends));
								inWhile.getStatements().add(ifSend);
							}

							// timer sums the values returned by SimHelper.waitRandom(); e.g.
							// returns of 2000, 2500 and 1000 give 5500, which fails timer <= 5000
							// and ends the loop.
							Assignment assignToTimer = JavaFactory.eINSTANCE.createAssignment();
							assignToTimer.setOperator(AssignmentKind.PLUS_ASSIGN);
							assignToTimer.setLeftHandSide(JMHelper.createLocalVariableAccess(timer.getFragments().get(0)));
							assignToTimer.setRightHandSide(JMHelper.createMethodInvocation(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperWaitMethod));
							inWhile.getStatements().add(JMHelper.createExpressionStatemenet(assignToTimer));

							sw.getStatements().add(theWhile);

							// timer > 5000 means no message arrived in time, so the timeout is
							// logged and run() returns, ending this partner thread.
							IfStatement wasTimeOut = JavaFactory.eINSTANCE.createIfStatement();
							wasTimeOut.setExpression(JMHelper.createInfixExpression(InfixExpressionKind.GREATER, JMHelper.createLocalVariableAccess(timer.getFragments().get(0)), JMHelper.createNumberLiteral(5000)));
							Block timeOutBlock = JavaFactory.eINSTANCE.createBlock();
							wasTimeOut.setThenStatement(timeOutBlock);
							timeOutBlock.getStatements().add(logInfo(EVENT_TIMEOUT, service.getName(), ""));
							timeOutBlock.getStatements().add(JavaFactory.eINSTANCE.createReturnStatement());

							sw.getStatements().add(wasTimeOut);

							// A send left the wait loop early and already moved the state, so the
							// case ends here without reading the queue.
							if (sends.size() > 0) {
								IfStatement wasSent = JavaFactory.eINSTANCE.createIfStatement();
								wasSent.setExpression(JMHelper.createLocalVariableAccess(sent.getFragments().get(0)));
								wasSent.setThenStatement(JavaFactory.eINSTANCE.createBreakStatement());

								sw.getStatements().add(wasSent);
							}

							// poll() takes the message that peek() saw; it is then compared with
							// each receive's operation name.
							MethodInvocation mInv = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(receivequeue), fArrayBlckQueuePollMethod);
							VariableDeclarationStatement pollmsg = createLocalVarDefinitionAndAssignment("msgReceived_" + protocolState.getName(), fTypeTracker.getType("java.lang.String"), mInv);
							sw.getStatements().add(pollmsg);

							// The literal-first test "op".equals(msg) matches the receive whose
							// operation name was queued and moves to its target; a name matching
							// none falls through to the error log below.
							for (ProtocolTransition possibleReceive : receives) {
								IfStatement isThisReceive = JavaFactory.eINSTANCE.createIfStatement();
								isThisReceive.setExpression(JMHelper.createMethodInvocation(JMHelper.createStringLiteral(possibleReceive.getOperation().getName()), fStringEqualsMethod,
										JMHelper.createLocalVariableAccess(pollmsg.getFragments().get(0))));

								Block block = JavaFactory.eINSTANCE.createBlock();
								isThisReceive.setThenStatement(block);
								block.getStatements().add(
										JMHelper.createAssignmentToFieldWOThis(enumField, JMHelper.createEnumAccess(stateEnum, fieldEnumMap.get(possibleReceive.getTarget()))));
								block.getStatements().add(JavaFactory.eINSTANCE.createBreakStatement());
								sw.getStatements().add(isThisReceive);
							}

							// An unmatched message is logged as
							// PROBLEMINRECEIVE:<partner>:<state>:<message> and the state stays
							// unchanged, so the next round waits again in the same state.
							sw.getStatements().add(
									logError(EVENT_PROBLEMINRECEIVE, service.getName(), protocolState.getName(), JMHelper.createLocalVariableAccess(pollmsg.getFragments().get(0))));
							sw.getStatements().add(JavaFactory.eINSTANCE.createBreakStatement());

						}
					}
				} else {
					// No outgoings.. we have reached death!

					sw.getStatements().add(logInfo(EVENT_PARTNERCOMPLETION, service.getName(), ""));
					// A state without outgoings ends the protocol: completion is logged and run()
					// returns.
					sw.getStatements().add(JavaFactory.eINSTANCE.createReturnStatement());
				}
			}
		}

		// start() is private and reached only from main; it is filled after the partner loop so
		// that all implementation and runnable fields exist.
		MethodDeclaration simulatorStartMethod = JMHelper.createMethod("private", fTypeTracker.getType("void"), "start");
		fSimClass.getBodyDeclarations().add(simulatorStartMethod);

		MethodDeclaration startMethod = null;

		EList<BodyDeclaration> putBodyDeclarations = fPUTClass.getBodyDeclarations();
		// The loop does not stop at a match, so with several methods named start the last one is
		// used.
		for (BodyDeclaration bodyDeclaration : putBodyDeclarations) {
			if (bodyDeclaration instanceof MethodDeclaration) {
				if (((MethodDeclaration) bodyDeclaration).getName().equals("start")) {
					startMethod = (MethodDeclaration) bodyDeclaration;
				}
			}
		}
		if (startMethod == null) {
			throw new TransformationException("Could not find start() method in ServiceActivity class to be simulated");
		}

		// Arguments follow the order of getPartners() and skip partners without a receive_ field;
		// e.g. partners A (no required interface), B and C pass the receive_ fields of B then C.
		List<SingleVariableAccess> constructorArguments = new ArrayList<SingleVariableAccess>();
		for (Service sv : fParticipant.getPartners()) {
			FieldDeclaration fieldDeclaration = fPartnerImplementationFields.get(sv);
			// Partners without an implementation field are no constructor parameters either.
			if (fieldDeclaration != null) {
				SingleVariableAccess fieldAcc = JMHelper.createFieldAccess(fieldDeclaration);
				constructorArguments.add(fieldAcc);
			}
		}
		ClassInstanceCreation cons = JMHelper.createConstructorInvocation(fPUTClass, constructorArguments.toArray(new SingleVariableAccess[0]));

		// mainBehaviour is assigned and started before any partner thread starts, so send_ calls
		// from those threads find it set.
		ExpressionStatement varSetupField = JMHelper.createAssignmentToField(fPUTClassField, cons);
		simulatorStartMethod.getBody().getStatements().add(varSetupField);
		simulatorStartMethod.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(fPUTClassField), startMethod));

		Type threadType = fTypeTracker.getType("java.lang.Thread");
		MethodDeclaration threadStartMethod = null;
		EList<BodyDeclaration> threadBodyDeclarations = ((AbstractTypeDeclaration) threadType).getBodyDeclarations();

		// Unlike the search above, this stops at the first method named start found in Thread.
		for (BodyDeclaration bodyDeclaration : threadBodyDeclarations) {
			if (bodyDeclaration instanceof MethodDeclaration) {
				if (((MethodDeclaration) bodyDeclaration).getName().equals("start")) {
					threadStartMethod = (MethodDeclaration) bodyDeclaration;
					break;
				}
			}
		}
		if (threadStartMethod == null) {
			throw new TransformationException("Could not find Thread.start() method Declaration");
		}

		// Emits new Thread(partner_<name>).start() once per partner, in partner order.
		for (Service service : fParticipant.getPartners()) {
			ClassInstanceCreation constr = JMHelper.createConstructorInvocation(threadType, JMHelper.createFieldAccess(fPartnerRunnableFields.get(service)));
			ExpressionStatement st = JMHelper.createMethodInvocationStatement(constr, threadStartMethod);
			simulatorStartMethod.getBody().getStatements().add(st);
		}
		// Builds String[] for main's parameter; adding it to the model's orphan types gives the
		// new type node a place in the model.
		ArrayType arrayType = JavaFactory.eINSTANCE.createArrayType();
		arrayType.setElementType(JMHelper.createTypeAccessTo(fTypeTracker.getType("java.lang.String")));
		arrayType.setDimensions(1);
		fModel.getOrphanTypes().add(arrayType);
		MethodDeclaration mainMethod = JMHelper.createMethod("public static", "main");
		SingleVariableDeclaration argh = JMHelper.createLocalVariable(arrayType, "argh");
		mainMethod.getParameters().add(argh);

		// main(String[] argh) creates the simulator with its no-argument constructor and calls
		// start().
		ClassInstanceCreation constr = JMHelper.createConstructorInvocation(fSimClass);
		ExpressionStatement st = JMHelper.createMethodInvocationStatement(constr, simulatorStartMethod);
		mainMethod.getBody().getStatements().add(st);

		fSimClass.getBodyDeclarations().add(mainMethod);
	}

	/**
	 * True only for a non-empty list whose transitions are all optional, e.g. [optional, optional]
	 * gives true, [optional, mandatory] false and [] false.
	 */
	private boolean hasOnlyMayOuts(List<ProtocolTransition> outgoings) {
		for (ProtocolTransition protocolTransition : outgoings) {
			if (!protocolTransition.isIsOptional()) {
				return false;
			}
		}
		if (outgoings.size() > 0) {
			return true;
		}
		return false;
	}

	/**
	 * The log text is fixed at generation time, e.g. STARTUP, Shop and "" give
	 * SimHelper.log("STARTUP:Shop:").
	 */
	private Statement logInfo(String event, String partner, String message) {
		String complete = event + ":" + partner + ":" + message;
		return JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperLogMethod, JMHelper.createStringLiteral(complete));
	}

	/**
	 * Like logInfo, but the fixed prefix gets a trailing colon and the generated code appends a
	 * run-time value with +, e.g. "PROBLEMINSEND:Shop:order:" + e.getMessage().
	 */
	private Statement logError(String event, String partner, String message, Expression expressionToLog) {
		String complete = event + ":" + partner + ":" + message + ":";
		Expression msg = JMHelper.createInfixExpression(InfixExpressionKind.PLUS, JMHelper.createStringLiteral(complete), expressionToLog);
		return JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperLogMethod, msg);
	}

	/**
	 * A single send is inlined. With n sends, rnd = SimHelper.getRandomNumber(n) picks case 0 to
	 * n-1, and each case's own break leaves that inner switch. A final break then leaves the
	 * enclosing state case or wait loop.
	 */
	private List<Statement> createMultipleSendingStatements(EnumDeclaration stateEnum, Map<ProtocolState, EnumConstantDeclaration> fieldEnumMap, FieldDeclaration enumField, List<ProtocolTransition> sends) {
		List<Statement> stmnts = new ArrayList<Statement>();
		if (sends.size() == 1) {
			// we only have 1, so we explicitly implement it.
			stmnts.addAll(createSendingStatements(stateEnum, enumField, fieldEnumMap, sends.get(0)));
		} else {
			// we have multiple states to go to, so we need to switch between them randomly.

			VariableDeclarationStatement decSt = createRandomAssignment("rnd", sends.size());
			stmnts.add(decSt);
			SwitchStatement randomSendSwitch = JavaFactory.eINSTANCE.createSwitchStatement();
			stmnts.add(randomSendSwitch);
			randomSendSwitch.setExpression(JMHelper.createLocalVariableAccess(decSt.getFragments().get(0)));

			for (int i = 0; i < sends.size(); i++) {
				SwitchCase randomCase = JavaFactory.eINSTANCE.createSwitchCase();
				randomCase.setExpression(JMHelper.createNumberLiteral(i));
				randomSendSwitch.getStatements().add(randomCase);
				randomSendSwitch.getStatements().addAll(createSendingStatements(stateEnum, enumField, fieldEnumMap, sends.get(i)));
			}
			stmnts.add(JavaFactory.eINSTANCE.createBreakStatement());
		}
		return stmnts;
	}

	/**
	 * Emits send_<op>(); state = target; break;. The transition's operation must already have an
	 * entry in fSendMethods.
	 */
	private List<Statement> createSendingStatements(EnumDeclaration stateEnum, FieldDeclaration enumField, Map<ProtocolState, EnumConstantDeclaration> fieldEnumMap, ProtocolTransition currentTransition) {
		List<Statement> statementsToAdd = new ArrayList<Statement>();
		statementsToAdd.add(JMHelper.createMethodInvocationStatement(fSendMethods.get(currentTransition.getOperation())));
		ExpressionStatement nextState = JMHelper.createAssignmentToFieldWOThis(enumField, JMHelper.createEnumAccess(stateEnum, fieldEnumMap.get(currentTransition.getTarget())));
		statementsToAdd.add(nextState);
		statementsToAdd.add(JavaFactory.eINSTANCE.createBreakStatement());
		return statementsToAdd;
	}

	/**
	 * Builds int <name> = SimHelper.getRandomNumber(<max>); callers compare the value with 0 to
	 * max-1.
	 */
	private VariableDeclarationStatement createRandomAssignment(String nameOfVar, int maxExclusiveInt) {
		MethodInvocation mInv = JMHelper.createMethodInvocation(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperRandomMethod);
		mInv.getArguments().add(JMHelper.createNumberLiteral(maxExclusiveInt));
		VariableDeclarationStatement decSt = JavaFactory.eINSTANCE.createVariableDeclarationStatement();
		decSt.setType(JMHelper.createTypeAccessTo(fTypeTracker.getType("int")));

		VariableDeclarationFragment de = JavaFactory.eINSTANCE.createVariableDeclarationFragment();
		de.setName(nameOfVar);
		de.setInitializer(mInv);
		decSt.getFragments().add(de);
		return decSt;
	}

	/**
	 * Builds a one-variable local declaration with initializer, used for the timer_, sent_ and
	 * msgReceived_ locals.
	 */
	private VariableDeclarationStatement createLocalVarDefinitionAndAssignment(String nameOfVar, Type type, Expression assignment) {
		VariableDeclarationStatement decSt = JavaFactory.eINSTANCE.createVariableDeclarationStatement();
		decSt.setType(JMHelper.createTypeAccessTo(type));

		VariableDeclarationFragment de = JavaFactory.eINSTANCE.createVariableDeclarationFragment();
		de.setName(nameOfVar);
		de.setInitializer(assignment);
		decSt.getFragments().add(de);
		return decSt;
	}

	/**
	 * A protocol is written from the side of the service's provider. For a required partner the
	 * simulated partner is that provider, so its sends are the transitions getReceives reads for
	 * a provided partner, and the other way round.
	 */
	private List<ProtocolTransition> getSends(Service partner, List<ProtocolTransition> outgoings) {
		// Passing null into getReceives keeps the swap from bouncing back, since null is no
		// RequiredService.
		if (partner instanceof RequiredService) {
			return getReceives(null, outgoings);
		}
		// all outgoings that are either Receiving or ReceiveReplying transitions; the simulated partner sends these.
		List<ProtocolTransition> sends = new ArrayList<ProtocolTransition>();
		for (ProtocolTransition protocolTransition : outgoings) {
			if (protocolTransition instanceof ReceivingTransition || protocolTransition instanceof ReceiveReplyingTransition) {
				sends.add(protocolTransition);
			}
		}
		return sends;
	}

	private List<ProtocolTransition> getReceives(Service partner, List<ProtocolTransition> outgoings) {
		if (partner instanceof RequiredService) {
			// Same null trick as in getSends: the inner call takes the provided-side path and does
			// not swap again.
			return getSends(null, outgoings);
		}
		// all outgoings that are either Sending or Replying transitions; the simulated partner receives these.
		List<ProtocolTransition> rcvs = new ArrayList<ProtocolTransition>();
		for (ProtocolTransition protocolTransition : outgoings) {
			if (protocolTransition instanceof SendingTransition || protocolTransition instanceof ReplyingTransition) {
				rcvs.add(protocolTransition);
			}
		}
		return rcvs;
	}

	/**
	 * Scans every transition of the state's protocol and keeps those whose source equals the
	 * state, in protocol order; that order decides which transition counts as first and the case
	 * numbers for random sends.
	 */
	private List<ProtocolTransition> getOutgoings(ProtocolState protocolState) {
		List<ProtocolTransition> outgoings = new ArrayList<ProtocolTransition>();
		EList<ProtocolTransition> transitions = protocolState.getProtocol().getTransitions();
		for (ProtocolTransition protocolTransition : transitions) {
			if (protocolTransition.getSource().equals(protocolState)) {
				outgoings.add(protocolTransition);
			}
		}
		return outgoings;
	}

	/**
	 * Builds public send_<op>() with no parameters, which calls the same-named method of
	 * mainBehaviour; only InParameters become arguments, and each is filled with a default value.
	 */
	private MethodDeclaration createSendingMethod(Service service, InterfaceOperation interfaceOperation) throws TransformationException {
		MethodDeclaration d = JavaFactory.eINSTANCE.createMethodDeclaration();
		d.setName("send_" + interfaceOperation.getName());
		d.setModifier(JMHelper.createModifier("public"));
		d.setBody(JavaFactory.eINSTANCE.createBlock());
		List<Expression> params = new ArrayList<Expression>();
		EList<InterfaceParameter> parameters = interfaceOperation.getParameters();
		for (InterfaceParameter interfaceParameter : parameters) {
			if (interfaceParameter instanceof InParameter) {
				// we need to do a send, so we need a parameter that fit the already declared method.
				SMMType type = interfaceParameter.getType();
				// Boolean parameters get false, String parameters "", other primitives 0, and the
				// remaining types a new instance from their no-argument constructor.
				if (type instanceof PrimitiveType) {
					if (type instanceof BooleanType) {
						params.add(JMHelper.createBooleanLiteral(false));
					} else if (type instanceof StringType) {
						params.add(JMHelper.createStringLiteral(""));
					} else {
						params.add(JMHelper.createNumberLiteral(0));
					}
				} else {
					params.add(JMHelper.createConstructorInvocation(fTypeTracker.resolveTypeWithMultiplicityAndImports(fSimUnit, interfaceParameter)));
				}
			}
		}
		// The target is found by name alone on the class under simulation; if none exists,
		// generation stops with a TransformationException.
		MethodDeclaration methodToCall = JMHelper.findMethod(fPUTClass, interfaceOperation.getName());
		if (methodToCall == null) {
			throw new TransformationException("Could not find method in interface for method " + interfaceOperation.getName() + " on partner " + service.getName());
		}
		// A ServiceException from the call is caught and logged as
		// PROBLEMINSEND:<partner>:<op>:<message>, so the partner thread keeps running.
		TryStatement trySt = JavaFactory.eINSTANCE.createTryStatement();
		CatchClause cc = JavaFactory.eINSTANCE.createCatchClause();
		SingleVariableDeclaration exception = JMHelper.createLocalVariable(fServiceExceptionType, "e");
		cc.setException(exception);

		cc.setBody(JavaFactory.eINSTANCE.createBlock());
		cc.getBody().getStatements()
				.add(
						logError(EVENT_PROBLEMINSEND, service.getName(), interfaceOperation.getName(),
								JMHelper.createMethodInvocation(JMHelper.createLocalVariableAccess(exception), fExceptionGetMessageMethod)));
		trySt.getCatchClauses().add(cc);
		trySt.setBody(JavaFactory.eINSTANCE.createBlock());
		trySt.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(fPUTClassField), methodToCall, params.toArray(new Expression[0])));
		d.getBody().getStatements().add(trySt);
		return d;
	}

	/**
	 * Builds the interface method the main behaviour calls on this partner: same name, public,
	 * throws ServiceException. InParameters become parameters, and any other parameter sets the
	 * return type, the last one winning when there are several.
	 */
	private MethodDeclaration createReceivingMethod(Service service, InterfaceOperation interfaceOperation) {
		MethodDeclaration d = JavaFactory.eINSTANCE.createMethodDeclaration();
		d.setName(interfaceOperation.getName());
		d.setModifier(JMHelper.createModifier("public"));
		d.getThrownExceptions().add(JMHelper.createTypeAccessTo(fServiceExceptionType));
		EList<InterfaceParameter> parameters = interfaceOperation.getParameters();
		for (InterfaceParameter interfaceParameter : parameters) {
			Type parameterType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fSimUnit, interfaceParameter);
			if (interfaceParameter instanceof InParameter) {
				d.getParameters().add(JMHelper.createLocalVariable(parameterType, interfaceParameter.getName()));
			} else {
				d.setReturnType(JMHelper.createTypeAccessTo(parameterType));
			}
		}
		d.setBody(JavaFactory.eINSTANCE.createBlock());
		// The body queues the operation name for the partner's run() loop; ArrayBlockingQueue.add
		// throws IllegalStateException once all 42 slots are full.
		FieldDeclaration queueField = this.fPartnerQueueFields.get(service);
		ExpressionStatement addToQueue = JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(queueField), fArrayBlckQueueAddMethod, JMHelper.createStringLiteral(interfaceOperation
				.getName()));
		d.getBody().getStatements().add(addToQueue);

		// Return values are fixed placeholders: true for boolean, the character literal from "E"
		// for char, 0 for other primitives and a new instance for any other type.
		if (d.getReturnType() != null) {
			ReturnStatement returnStatement = JavaFactory.eINSTANCE.createReturnStatement();
			if (d.getReturnType().getType() instanceof org.eclipse.gmt.modisco.java.PrimitiveType) {
				if (d.getReturnType().getType() instanceof PrimitiveTypeBoolean) {
					returnStatement.setExpression(JMHelper.createBooleanLiteral(true));
				} else if (d.getReturnType().getType() instanceof PrimitiveTypeChar) {
					returnStatement.setExpression(JMHelper.createCharacterLiteral("E"));
				} else {
					returnStatement.setExpression(JMHelper.createNumberLiteral(0));
				}
			} else {
				ClassInstanceCreation createMsgType = JMHelper.createConstructorInvocation(d.getReturnType().getType());
				returnStatement.setExpression(createMsgType);
			}
			d.getBody().getStatements().add(returnStatement);
		}

		return d;
	}
}
