/*
 * Builds a MoDisco Java model of one class that runs a service activity as cooperating threads.
 * convert makes one converter, and execute then creates the class, its constructor, partner fields
 * and interface methods, two enums, lock fields, the barrier and runnable maps, one run method per
 * scope and a start method. Each scope (activity, handler or interrupting receive) becomes an
 * anonymous ServiceRunnable stored in a runnables map under its enum constant. Each receive or
 * reply becomes a two-party CyclicBarrier whose action copies call arguments between the partner's
 * calling thread and the behaviour thread. Later creation steps look up the fields, constants and
 * run methods that earlier steps stored, so the steps must run in the order execute uses.
 */
package eu.allavio.trans.smm2java.impl;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.Throw;
import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.InteractionParameter;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.Literal;
import eu.allavio.smm.data.Operation;
import eu.allavio.smm.data.PropertyReference;
import eu.allavio.smm.data.ReceiveParameter;
import eu.allavio.smm.data.SendParameter;
import eu.allavio.smm.data.Variable;
import eu.allavio.smm.data.VariableReference;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.smm2java.JMHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmt.modisco.java.AbstractTypeDeclaration;
import org.eclipse.gmt.modisco.java.Block;
import org.eclipse.gmt.modisco.java.CastExpression;
import org.eclipse.gmt.modisco.java.CatchClause;
import org.eclipse.gmt.modisco.java.ClassInstanceCreation;
import org.eclipse.gmt.modisco.java.CompilationUnit;
import org.eclipse.gmt.modisco.java.ConstructorDeclaration;
import org.eclipse.gmt.modisco.java.DoStatement;
import org.eclipse.gmt.modisco.java.EnumConstantDeclaration;
import org.eclipse.gmt.modisco.java.EnumDeclaration;
import org.eclipse.gmt.modisco.java.Expression;
import org.eclipse.gmt.modisco.java.ExpressionStatement;
import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.IfStatement;
import org.eclipse.gmt.modisco.java.InfixExpression;
import org.eclipse.gmt.modisco.java.InfixExpressionKind;
import org.eclipse.gmt.modisco.java.InstanceofExpression;
import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.MethodInvocation;
import org.eclipse.gmt.modisco.java.ParameterizedType;
import org.eclipse.gmt.modisco.java.ParenthesizedExpression;
import org.eclipse.gmt.modisco.java.PrefixExpression;
import org.eclipse.gmt.modisco.java.PrefixExpressionKind;
import org.eclipse.gmt.modisco.java.PrimitiveType;
import org.eclipse.gmt.modisco.java.PrimitiveTypeBoolean;
import org.eclipse.gmt.modisco.java.ReturnStatement;
import org.eclipse.gmt.modisco.java.SingleVariableDeclaration;
import org.eclipse.gmt.modisco.java.Statement;
import org.eclipse.gmt.modisco.java.StringLiteral;
import org.eclipse.gmt.modisco.java.SynchronizedStatement;
import org.eclipse.gmt.modisco.java.ThrowStatement;
import org.eclipse.gmt.modisco.java.TryStatement;
import org.eclipse.gmt.modisco.java.Type;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.WhileStatement;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

/**
 * Converts a ServiceActivity to Java code.
 */
public class BehaviourConverter {

	/**
	 * Event tag that logInfo puts first in the log line of an outgoing call or of a reply sent
	 * back, e.g. "SEND:Billing:charge".
	 */
	private static final String EVENT_MSG_SEND = "SEND";

	/**
	 * Tag for an incoming call or for the return of a send-and-receive, e.g.
	 * "RECEIVED:Billing:return_charge".
	 */
	private static final String EVENT_MSG_RECEIVED = "RECEIVED";
	
	private static final JavaFactory jf = JavaFactory.eINSTANCE;
	/**
	 * The activity being converted; its name gives the class name, and its participant's partners
	 * give the lock fields.
	 */
	private ServiceActivity fBehaviour; 
	/**
	 * Resolves and creates Java types; it also records the generated class as the main class of
	 * the activity.
	 */
	private TypeTracker fTypeTracker; 

	/**
	 * Package whose name prefixes the generated class name.
	 */
	private org.eclipse.gmt.modisco.java.Package fRootPackage;

	/** Class containing the logic of the behaviour */
	private TypeDeclaration fBClass;
	/** Compilation Unit containing the class with the behaviour*/
	private CompilationUnit fBUnit;
	/** Keeps track of all elements in the service activity */
	private ScopeTracker fScopeTracker;
	
	
	/**
	 * Tracks the elements in the service activity and the helper behaviour that comes with it
	 */
	class ScopeTracker {
		/**
		 * Scopes in the order getRelevantElements found them; this order fixes the order of enum
		 * constants and run methods.
		 */
		private List<ServiceElement> fServiceScopes;
		/**
		 * The enum named ServiceActivity in the generated class; its constants key the runnables
		 * map.
		 */
		private EnumDeclaration fServiceScopeEnum;
		/**
		 * Filled by createServiceActivityEnum and read by getEnumAccess, so the enum must be
		 * created before any access is built.
		 */
		private Map<ServiceElement, EnumConstantDeclaration> fServiceScopeToEnum;
		/**
		 * Filled by createRunnables with each scope's empty run method, which createBehaviour
		 * later fills.
		 */
		private Map<ServiceElement, MethodDeclaration> fServiceScopeToRunMethod;
		
		public ScopeTracker(List<ServiceElement> allScopes) {
			fServiceScopes = allScopes;
			fServiceScopeToEnum = new HashMap<ServiceElement, EnumConstantDeclaration>();
			fServiceScopeToRunMethod = new HashMap<ServiceElement, MethodDeclaration>();
		}

		public List<ServiceElement> getAllScopes() {
			return fServiceScopes;
		}

		public void setEnumConstant(ServiceElement scope,
				EnumConstantDeclaration enumDefinition) {
			fServiceScopeToEnum.put(scope, enumDefinition);
		}

		/**
		 * Builds an access to the scope's constant in the generated enum; it depends on
		 * setEnumDefinition and setEnumConstant having run for this scope.
		 */
		public Expression getEnumAccess(ServiceElement majorElement) {
			EnumConstantDeclaration enumDef = fServiceScopeToEnum.get(majorElement);
			
			return JMHelper.createEnumAccess(fServiceScopeEnum, enumDef);
		}

		public void setEnumDefinition(EnumDeclaration scopeEnum) {
			fServiceScopeEnum = scopeEnum;
		}

		public Type getEnumDeclaration() {
			return fServiceScopeEnum;
		}

		public void setRunMethod(ServiceElement majorElement,
				MethodDeclaration method) {
			fServiceScopeToRunMethod.put(majorElement, method);
		}

		public MethodDeclaration getRunMethod(ServiceElement ce) {
			return fServiceScopeToRunMethod.get(ce);
		}
		
	}
	
	/**
	 * Manages the generation of barriers such that a sending activity will wait
	 * for a receiving activity to finish. 
	 */
	class BarrierTracker {
		private EnumDeclaration fBarrierEnum;
		/**
		 * Receives and replies found anywhere under the activity, in tree order.
		 */
		private List<ServiceInteraction> fBarrierActions;
		/**
		 * Several interactions may map to the same constant; see createBarrierEnum.
		 */
		private Map<ServiceInteraction, EnumConstantDeclaration> fServiceBarrierToEnum;
		/**
		 * Interactions that share a constant also share this run method, so its body is filled
		 * only once.
		 */
		private Map<ServiceInteraction, MethodDeclaration> fServiceBarrierToRunMethod;
		
		public BarrierTracker(List<ServiceInteraction> interactions) {
			fBarrierActions = interactions;
			fServiceBarrierToEnum = new HashMap<ServiceInteraction, EnumConstantDeclaration>();
			fServiceBarrierToRunMethod = new HashMap<ServiceInteraction, MethodDeclaration>();			
		}

		public void setEnumDefinition(EnumDeclaration barrierEnum) {
			fBarrierEnum = barrierEnum;
		}

		public List<ServiceInteraction> getBarrierActions() {
			return fBarrierActions;
		}

		public void setEnumConstant(ServiceInteraction si,
				EnumConstantDeclaration enumConst) {
			fServiceBarrierToEnum.put(si, enumConst);
		}

		/**
		 * Interactions that share a constant yield the same access, and so the same barrier and
		 * the same runnable.
		 */
		public Expression getEnumAccess(ServiceInteraction barrierAction) {
			EnumConstantDeclaration enumDef = fServiceBarrierToEnum.get(barrierAction);
			return JMHelper.createEnumAccess(fBarrierEnum, enumDef);
		}

		public Type getEnumDefinition() {
			return fBarrierEnum;
		}

		public void setRunMethod(ServiceInteraction barrierAction,
				MethodDeclaration method) {
			fServiceBarrierToRunMethod.put(barrierAction,method);
		}
		
		public EnumConstantDeclaration getEnumConstant(ServiceInteraction theReceive) {
			return fServiceBarrierToEnum.get(theReceive);
		}

		public MethodDeclaration getRunMethod(ServiceInteraction theReceive) {
			return fServiceBarrierToRunMethod.get(theReceive);
		}
	}

	/**
	 * Field that keeps track of all the locks objects needed for each participant.
	 */
	private Map<Service,FieldDeclaration> fLockFields;
	

	
	/**
	 * The runnables map field, from ServiceActivity constant to one ServiceRunnable per scope;
	 * every scope call goes through runnables.get(constant).
	 */
	private FieldDeclaration fFieldRunnables;
	/**
	 * Map field from Barriers constant to a CyclicBarrier with two parties.
	 */
	private FieldDeclaration fFieldBarriers;
	/**
	 * Map field from Barriers constant to the BarrierRunnable that the matching barrier runs when
	 * both parties arrive.
	 */
	private FieldDeclaration fFieldBarrierRunnables;
	private BarrierTracker fBarrierTracker;
	/**
	 * The HashMap declaration; its put and get declarations are reused for every map call,
	 * including the get calls on argument lists.
	 */
	private AbstractTypeDeclaration fHashMap;
	private MethodDeclaration fHashMapPutMethod;

	private MethodDeclaration fHashMapGetMethod;

	/**
	 * printStackTrace of Throwable, called in the generated catch clauses.
	 */
	private MethodDeclaration fExceptionPrintMethod;

	private AbstractTypeDeclaration fSimHelper;

	/**
	 * Takes the single string that logInfo builds.
	 */
	private MethodDeclaration fSimHelperLogMethod;

	/**
	 * Called after each received call, each reply and each send-and-receive return.
	 */
	private MethodDeclaration fSimHelperWaitMethod;
	
	/**
	 * One converter serves one activity; its fields are filled during execute and not reused.
	 */
	public static void convert(ServiceActivity beh, org.eclipse.gmt.modisco.java.Package rootPackage,
			TypeTracker typeTracker, PartnerTracker partners) throws TransformationException {
				
		BehaviourConverter c = new BehaviourConverter(beh, typeTracker, rootPackage,partners);
		c.execute();
	}

	
	/**
	 * Supplies the provided and required partners; the fields, interfaces and method declarations
	 * made here are stored on its Partner objects.
	 */
	private PartnerTracker fPartners; 
	
	/**
	 * The only constructor of the generated class: it takes one parameter per required partner,
	 * assigns them, then calls _setupBarriers and then _setupRunnables.
	 */
	private ConstructorDeclaration fConstructor;
	public BehaviourConverter(ServiceActivity beh,
			TypeTracker typeTracker, org.eclipse.gmt.modisco.java.Package rootPackage, PartnerTracker partners) {
		fBehaviour = beh;
		fTypeTracker = typeTracker;
		fRootPackage = rootPackage;
		fPartners = partners;
	}

	/**
	 * The order below matters: provided methods must exist with their refusing bodies before
	 * handleReceive replaces them, partner fields before handleSend reads them, both enums before
	 * the maps keyed by them, lock fields before any synchronized block, and runnables before
	 * createBehaviour fills their run methods.
	 */
	private void execute() throws TransformationException {

		fScopeTracker = new ScopeTracker(getRelevantElements(fBehaviour));
		fBarrierTracker = new BarrierTracker(getAllBarrierRequiringInteractions(fBehaviour));
		fLockFields = new HashMap<Service,FieldDeclaration>();
		fHashMap = (AbstractTypeDeclaration) fTypeTracker.getType("java.util.HashMap");
		fHashMapPutMethod = JMHelper.findMethod(fHashMap,"put");
		fHashMapGetMethod = JMHelper.findMethod(fHashMap,"get");
		Type exceptionType = fTypeTracker.getType("java.lang.Throwable");
		
		fExceptionPrintMethod = JMHelper.findMethod((AbstractTypeDeclaration) exceptionType,"printStackTrace");
		
		// The name is the package name plus the activity name with its first letter raised, e.g.
		// package "gen" and activity "order" give "gen.Order".
		fBClass = fTypeTracker.createClass(fRootPackage
				.getName()
				+ "."
				+ JMHelper.toFirstUpper(fBehaviour.getName()));
		// add the main class 
		fTypeTracker.registerMainClass(fBehaviour, fBClass);
		
		// Imports for every type used in generated statements are added to this unit.
		fBUnit = fBClass.getOriginalCompilationUnit();
		
		// add a single constructor
		fConstructor = jf.createConstructorDeclaration();
		fConstructor.setName(fBClass.getName());
		fConstructor.setModifier(JMHelper.createModifier("public"));
		fConstructor.setBody(jf.createBlock());
		fBClass.getBodyDeclarations().add(fConstructor);
		
		fBClass.setModifier(JMHelper.createModifier("public"));
		JMHelper.ensureImport(fBUnit,fHashMap);
		
		// Provided methods and their catch clauses throw ServiceException, so it is imported once
		// here.
		JMHelper.ensureImport(fBUnit,fTypeTracker.getType("util.ServiceException"));
		// The log and waitRandom declarations are looked up once and reused by every log and wait
		// statement.
		fSimHelper = (AbstractTypeDeclaration) fTypeTracker.getType("util.SimHelper");
		JMHelper.ensureImport(fBUnit,fSimHelper);
		fSimHelperLogMethod = JMHelper.findMethod(fSimHelper,"log");
		fSimHelperWaitMethod = JMHelper.findMethod(fSimHelper,"waitRandom");
		
		createProvidedPartners();
		createFieldsForRequiredPartners();
		createServiceActivityEnum();
		createBarrierEnum();
		createPartnerLockFields();
		createBarriers();
		createRunnables();
		
		for (ServiceElement ce : fScopeTracker.getAllScopes()) {
			createBehaviour(ce);
		}
		
		// start() begins the root scope with a null parent, since no runnable encloses it; every
		// other scope is started with this.
		MethodDeclaration startMethod = JMHelper.createMethod("public", "start");
		startMethod.getBody().getStatements().add(createStartScope(null,fBehaviour));
		fBClass.getBodyDeclarations().add(startMethod);

	}

	/**
	 * One constant per scope, named after the scope, in the tracker's order; getEnumAccess needs
	 * these entries.
	 */
	private void createServiceActivityEnum() {
		EnumDeclaration scopeEnum = JMHelper.createEnumDeclaration("ServiceActivity");
		fBClass.getBodyDeclarations().add(scopeEnum);
		fScopeTracker.setEnumDefinition(scopeEnum);
		
		for (ServiceElement sa : fScopeTracker.getAllScopes()) {
			fScopeTracker.setEnumConstant(sa, JMHelper.createEnumConstant(scopeEnum,sa.getName()));
		}
	}
	
	private void createBarrierEnum() {
		EnumDeclaration barrierEnum = JMHelper.createEnumDeclaration("Barriers");
		fBClass.getBodyDeclarations().add(barrierEnum);
		fBarrierTracker.setEnumDefinition(barrierEnum);
		
		// The receives of one partner's operation share a constant, and so do their replies: a
		// call meets whichever of them the behaviour reaches, e.g. one in each path of a decision.
		Map<String, EnumConstantDeclaration> constants = new HashMap<String, EnumConstantDeclaration>();
		// Example: partner Billing with operation charge maps each receive to key "Billing.charge"
		// and constant charge, and each reply to key "Billing.charge_reply" and constant
		// charge_reply.
		for (ServiceInteraction si : fBarrierTracker.getBarrierActions()) {
			String name = si.getOperation().getName();
			if (si instanceof Reply) {
				name = name + "_reply";
			}
			String key = si.getPartner().getName() + "." + name;
			if (!constants.containsKey(key)) {
				constants.put(key, JMHelper.createEnumConstant(barrierEnum,name));
			}
			fBarrierTracker.setEnumConstant(si, constants.get(key));
		}
	}
	
	private void createBarriers() {
		Type barrierRunnable = fTypeTracker.getType("util.BarrierRunnable");
		Type cyclicBarrier = fTypeTracker.getType("java.util.concurrent.CyclicBarrier");
		
		JMHelper.ensureImport(fBUnit,fHashMap);
		JMHelper.ensureImport(fBUnit,barrierRunnable);
		JMHelper.ensureImport(fBUnit,cyclicBarrier);
		
		ParameterizedType barrierRunnablesType = fTypeTracker.createParameterizedType(fHashMap, fBarrierTracker.getEnumDefinition(), barrierRunnable);
		ParameterizedType barriersType = fTypeTracker.createParameterizedType(fHashMap, fBarrierTracker.getEnumDefinition(), cyclicBarrier);
		
		fFieldBarrierRunnables = JMHelper.createField("private", "barrierRunnables", barrierRunnablesType );
		fFieldBarriers = JMHelper.createField("private", "barriers", barriersType );
		
		JMHelper.addField(fBClass, fFieldBarriers);
		JMHelper.addField(fBClass, fFieldBarrierRunnables);
		
		// _setupBarriers is called from the constructor; it assigns fresh maps to both fields and
		// then fills them.
		MethodDeclaration barrierSetup = JMHelper.createMethod("protected",fTypeTracker.getType("void") ,"_setupBarriers");
		fConstructor.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(barrierSetup));
		fBClass.getBodyDeclarations().add(barrierSetup);
		barrierSetup.getBody().getStatements().add(JMHelper.createFieldInitializationStatement(fFieldBarrierRunnables, barrierRunnablesType));
		barrierSetup.getBody().getStatements().add(JMHelper.createFieldInitializationStatement(fFieldBarriers, barriersType));
		
		// Keyed by constant, so the setup statements are emitted once per distinct constant, not
		// once per interaction.
		Map<EnumConstantDeclaration, MethodDeclaration> runMethods = new HashMap<EnumConstantDeclaration, MethodDeclaration>();
		for (ServiceInteraction si : fBarrierTracker.getBarrierActions()) {
			// An interaction sharing another's constant shares its barrier and runnable too.
			EnumConstantDeclaration constant = fBarrierTracker.getEnumConstant(si);
			if (runMethods.containsKey(constant)) {
				fBarrierTracker.setRunMethod(si, runMethods.get(constant));
				continue;
			}
			// The run method starts empty; handleReceive or handleReply fills it, and the barrier
			// runs it when both parties have arrived.
			MethodDeclaration runmethod = JMHelper.createMethod("public", fTypeTracker.getType("void"),"run");
			runMethods.put(constant, runmethod);
			ClassInstanceCreation cic = JMHelper.createAnonymousClassCreation(barrierRunnable, runmethod);
			ExpressionStatement putBarrierRunnable = JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(fFieldBarrierRunnables), fHashMapPutMethod, fBarrierTracker.getEnumAccess(si),cic);
			barrierSetup.getBody().getStatements().add(putBarrierRunnable);
			fBarrierTracker.setRunMethod(si,runmethod);
			
			// barriers
			MethodInvocation getBarrierExpression = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldBarrierRunnables),fHashMapGetMethod,fBarrierTracker.getEnumAccess(si));
			// Two parties: the partner's calling thread and the behaviour thread. A CyclicBarrier
			// runs its action once, in the last thread to arrive, before releasing both; the
			// runnable was put first, so this get finds it.
			ClassInstanceCreation barrierCreation = JMHelper.createConstructorInvocation(cyclicBarrier, JMHelper.createNumberLiteral(2),getBarrierExpression);
			ExpressionStatement putBarrier = JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(fFieldBarriers),fHashMapPutMethod,fBarrierTracker.getEnumAccess(si),barrierCreation);
			barrierSetup.getBody().getStatements().add(putBarrier);
		}
		
		
	}

	/**
	 * Each scope gets an anonymous ServiceRunnable with an empty run method, stored under its
	 * constant; _setupRunnables runs after _setupBarriers in the constructor.
	 */
	private void createRunnables() {
		Type serviceRunnable = fTypeTracker.getType("util.ServiceRunnable");
		
		ParameterizedType runnableParameterizedMap = fTypeTracker.createParameterizedType(fHashMap, fScopeTracker.getEnumDeclaration(), serviceRunnable);
		fFieldRunnables = JMHelper.createField("private", "runnables", runnableParameterizedMap);
		JMHelper.addField(fBClass, fFieldRunnables);
		JMHelper.ensureImport(fBUnit,serviceRunnable);
	
		MethodDeclaration runnableSetup = JMHelper.createMethod("protected",fTypeTracker.getType("void") ,"_setupRunnables");
		
		fConstructor.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(runnableSetup));
		fBClass.getBodyDeclarations().add(runnableSetup);
		
		runnableSetup.getBody().getStatements().add(JMHelper.createFieldInitializationStatement(fFieldRunnables, runnableParameterizedMap));
		
		for (ServiceElement majorElement : fScopeTracker.getAllScopes()) {
			MethodDeclaration runMethod = JMHelper.createMethod("public", fTypeTracker.getType("void"), "run");
			fScopeTracker.setRunMethod(majorElement,runMethod);
			ClassInstanceCreation serviceRunnableCreation = JMHelper.createAnonymousClassCreation(serviceRunnable, runMethod);
			ExpressionStatement putIntoRunnablesExpression = JMHelper.createMethodInvocationStatement(JMHelper.createFieldAccess(fFieldRunnables), fHashMapPutMethod, fScopeTracker.getEnumAccess(majorElement),serviceRunnableCreation);
			runnableSetup.getBody().getStatements().add(putIntoRunnablesExpression);
		}
	}

	/**
	 * Convert the ce Activity to Java code.
	 * @param ce
	 * @throws TransformationException 
	 */
	private void createBehaviour(ServiceElement ce) throws TransformationException {
				
		// The run method becomes try { ... } catch (Exception e) { ... } followed by
		// setCanEnd(true); body always names the block that takes the next statement, and moves as
		// decisions and loops open and close.
		Block runMethodBody = fScopeTracker.getRunMethod(ce).getBody();

		TryStatement tryStatement = jf.createTryStatement();
		Block body = jf.createBlock();
		tryStatement.setBody(body);
		runMethodBody.getStatements().add(tryStatement);
		
		// step 1: start the event handlers and interrupting receives of this scope
		if (ce instanceof ServiceActivity) {
			ServiceActivity sa = (ServiceActivity) ce;
			if (hasEventHandlers(sa)) {
				body.getStatements().addAll(createStartEventHandlers(sa));
			}
			
			if (! sa.getInterruptingReceives().isEmpty()) {
				for (Receive ircv : sa.getInterruptingReceives()) {
					// Each interrupting receive is a scope of its own, started with this runnable
					// as parent, and runs beside the activity's main flow.
					body.getStatements().add(createStartScope(ircv.getInterrupting(), ircv));
				}
			}
		}
		
		// single event handler? Create a while loop
		if (ce instanceof EventHandler) {
			WhileStatement whileStatement = jf.createWhileStatement();
			Block whileBody = jf.createBlock();
			whileStatement.setBody(whileBody);
			whileStatement.setExpression(createIsThreadNotInterruptedExpression());
			body.getStatements().add(whileStatement);
			// All later statements of the handler go inside the loop, so the whole handler body
			// repeats each pass.
			body = whileBody;
			body.getStatements().add(createCanEndStatement(true));
		}
		// Limits the setCanEnd(false) statement to one per run method: it follows the handler's
		// first plain receive, and each pass of the loop starts with setCanEnd(true).
		boolean firstReceiveHandled = false;
				
		// add the catch clause to the tryStatement
		CatchClause catchClause = jf.createCatchClause();
		SingleVariableDeclaration localVar = JMHelper.createLocalVariable(fTypeTracker.getType("java.lang.Exception") , "e");
		catchClause.setException(localVar);
		catchClause.setBody(jf.createBlock());
		
		// The catch prints the stack trace unless the exception is an InterruptedException; the
		// Throw and rethrow steps throw that type after storing the model's exception with
		// setException, so that case is not printed.
		InstanceofExpression instanceofInterruptedException = JavaFactory.eINSTANCE.createInstanceofExpression();
		instanceofInterruptedException.setLeftOperand(JMHelper.createLocalVariableAccess(localVar));
		instanceofInterruptedException.setRightOperand(JMHelper.createTypeAccessTo(fTypeTracker.getType("java.lang.InterruptedException")));
		ParenthesizedExpression parenthes = JavaFactory.eINSTANCE.createParenthesizedExpression();
		parenthes.setExpression(instanceofInterruptedException);
		
		PrefixExpression notInterrupted = JavaFactory.eINSTANCE.createPrefixExpression();
		notInterrupted.setOperator(PrefixExpressionKind.NOT);
		notInterrupted.setOperand(parenthes);
		
		IfStatement ifNotInterrupted = JavaFactory.eINSTANCE.createIfStatement();
		ifNotInterrupted.setExpression(notInterrupted);
		ifNotInterrupted.setThenStatement(JMHelper.createMethodInvocationStatement(JMHelper.createLocalVariableAccess(localVar), fExceptionPrintMethod));
		
		catchClause.getBody().getStatements().add(ifNotInterrupted);
		tryStatement.getCatchClauses().add(catchClause);
		
		// step 2 : the core
		List<Object> work = new ArrayList<Object>();
	
		// A scope that is not composite, such as an interrupting Receive or a handler without
		// children, is its own only step.
		if (ce instanceof CompositeElement) {
			work.addAll(((CompositeElement) ce).getChildren());
		} else {
			work.add(ce);
		}
		
		// Steps are taken from the front; a decision or loop pushes its children and a marker
		// object onto the front, so nesting is handled without recursion.
		while (!work.isEmpty()) {
			Object step = work.get(0);
			work.remove(0);
			
			// handle simple steps
			
			if (step instanceof Send || step instanceof SendAndReceive) {
				// A send right after an activity with interrupting receives is skipped here,
				// because that activity's run method issues it from its catch clause. Sends to a
				// partner with a lock field run inside synchronized on that lock, the same lock
				// that a received call's provided method holds.
				if (! directlyFollowsInterruptingReceive((Send)step)) {
					Block bodyToUse = body;
					if (fLockFields.containsKey(((Send)step).getPartner())) {
						SynchronizedStatement sync = JMHelper.createSynchronizedBlock(fLockFields.get(((Send)step).getPartner()));
						body.getStatements().add(sync);
						bodyToUse = sync.getBody();
					}		
					handleSend(ce, (Send)step,bodyToUse);
				}
			}
			// A SendAndReceive was handled as a send above, including its return value, so it is
			// kept out of the receive branch.
			boolean isSendAndReceive = step instanceof SendAndReceive;
			
			if (step instanceof Receive && !(isSendAndReceive)) {
				handleReceive(ce, (Receive)step, body);
				// Added once per run method, right after the handler's first plain receive.
				if (! firstReceiveHandled && ce instanceof EventHandler) {
					firstReceiveHandled = true;
					body.getStatements().add(createCanEndStatement(false));
				}
			}
			if (step instanceof Reply) {
				handleReply(ce, (Reply) step,body);
			}
			
			if (step instanceof DataHandling) {
				handleData(ce, (DataHandling) step, body);
			}
			
			if (step instanceof Compensate) {
				// Compensation starts the target's first compensation handler as a scope and waits
				// for it to end; a target without one stops the conversion.
				ServiceActivity target = ((Compensate) step).getTarget();
				CompensationHandler h = getCompensationHandler(target);
				if (null == h) {
					throw new TransformationException("Did not find compensation handler on target of compensate action " + step);
				}
				body.getStatements().add(createStartScope(ce, h));
				body.getStatements().add(createWaitForScope(h));
			}
			
			if (step instanceof Throw) {
				// A model throw becomes setException(new T()) on the current runnable followed by
				// throw new InterruptedException(), which leaves the try block and is caught
				// without printing.
				Throw t = (Throw) step;
				Type theException = fTypeTracker.getJavaTypeForSMMType(t.getExceptionType());
				if (theException == null) {
					throw new TransformationException("Could not find exception type " + t.getExceptionType());
				}
				JMHelper.ensureImport(fBUnit,theException);
				ClassInstanceCreation theExInvoc = JMHelper.createConstructorInvocation(theException);
				MethodDeclaration setExceptionMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.ServiceRunnable"),"setException"); 
				body.getStatements().add(JMHelper.createMethodInvocationStatement(null, setExceptionMethod,theExInvoc));
				body.getStatements().add(createThrowInterrupedExceptionStatement());
				
			}
			
			// step 3: handle complex steps
			if (step instanceof Decision) {
				// A decision must have exactly two paths; they become if (left) {...} else if
				// (right) {...}, so when neither enter condition holds, neither path runs.
				Decision d = (Decision) step;
				EList<ServiceElement> children = d.getChildren();
				if (children.size() != 2) {
					throw new TransformationException("Expecting decision to have two possible options.");
				}
				
				IfStatement decisionStatement = jf.createIfStatement();
				body.getStatements().add(decisionStatement);
				Path left = (Path) children.get(0);
				Path right = (Path) children.get(1);
				Expression leftCondition = convertBooleanExpressionToJava(ce,left.getEnterCondition());
				Expression rightCondition = convertBooleanExpressionToJava(ce,right.getEnterCondition());
				
				Block thenBlock = jf.createBlock();
				Block elseBlock = jf.createBlock();
				
				decisionStatement.setExpression(leftCondition);
				decisionStatement.setThenStatement(thenBlock);
				IfStatement elseIfStatement = jf.createIfStatement();
				decisionStatement.setElseStatement(elseIfStatement);
				elseIfStatement.setExpression(rightCondition);
				elseIfStatement.setThenStatement(elseBlock);
			
				// Trace for paths [a, b] and [c]: the front of work becomes a, b, M, c, M. a and b
				// go into the then block; the first M switches to the else block and sets END; c
				// goes there; the second M restores the outer block. The same marker is pushed
				// twice, so its state tells the two visits apart.
				DecisionBlock block = new DecisionBlock(DecisionBlock.State.MIDDLE);
				block.setOriginalBlock(body);
				block.setElseBlock(elseBlock);
				body = thenBlock;
				
				work.add(0,block);
				work.addAll(0,right.getChildren());

				work.add(0,block);
				work.addAll(0,left.getChildren());
								
			}
			
			if (step instanceof DecisionBlock) {
				DecisionBlock decisionBlock = (DecisionBlock) step;
				// The state changes on the first visit, so the second visit takes the other
				// branch.
				if (decisionBlock.getState().equals(DecisionBlock.State.MIDDLE)) {
					body = decisionBlock.getElseBlock();
					decisionBlock.setState(DecisionBlock.State.END);
				} else {
					body = decisionBlock.getOriginalBlock();
				}
			}
			
			if (step instanceof Loop) {
				// first create a do while loop, as we require at least one iteration.
				Path onlyPath = (Path) ((Loop) step).getChildren().get(0);
				LoopEndBlock leb = new LoopEndBlock(body);
				
				Expression expr = null;
				// With a leave condition c the loop is do { ... } while (!(c)); without one it
				// repeats while !Thread.interrupted().
				eu.allavio.smm.data.Expression leaveCondition = ((Loop) step).getLeaveCondition();
				if (leaveCondition != null) {
					ParenthesizedExpression positive = jf.createParenthesizedExpression();
					positive.setExpression(convertBooleanExpressionToJava(ce,leaveCondition));
					PrefixExpression prefix = jf.createPrefixExpression();
					prefix.setOperand(positive);
					prefix.setOperator(PrefixExpressionKind.NOT);
					expr = prefix;
				} else {
					expr = createIsThreadNotInterruptedExpression();
				}
				DoStatement doStatement = jf.createDoStatement();
				doStatement.setExpression(expr);
				Block doBlock = jf.createBlock();
				doStatement.setBody(doBlock);
				body.getStatements().add(doStatement);

				body = doBlock;
				
				// The marker after the path's children sends output back to the block holding the
				// do statement once the path is done.
				work.add(0,leb);
				work.addAll(0,onlyPath.getChildren());
			}
			
			if (step instanceof LoopEndBlock) {
				body = ((LoopEndBlock) step).getOriginalBlock();
			}
			
			// A nested activity runs in its own runnable; this thread starts it, waits for its end
			// and then checks getException(). If non-null, the activity's first exception handler
			// runs as a scope and is waited for; with no handler, the exception is stored on the
			// current runnable and InterruptedException is thrown, passing it one level up.
			if (step instanceof ServiceActivity) {
				ServiceActivity act = (ServiceActivity) step;
				
				// step 1: start step 
				body.getStatements().add(createStartScope(ce,act));
				body.getStatements().add(createWaitForScope(act));
				
				// step 2: what to do in case of an exception?
				
				List<Statement> incaseofexception = new ArrayList<Statement>();

				if (getFirstExceptionHandler(act) != null) {
					// must handle the exception, do not re-throw -> use the handlers 
					Handler eH = getFirstExceptionHandler(act);
					incaseofexception.add(createStartScope(ce,eH));
					incaseofexception.add(createWaitForScope(eH));
				} else {
					// create a re-throw
					MethodDeclaration setExceptionMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.ServiceRunnable"),"setException");
					// The expression inside the getException() statement is taken out and used as
					// the argument of setException.
					incaseofexception.add(JMHelper.createMethodInvocationStatement(null, setExceptionMethod,((ExpressionStatement)getExceptionGetterForSA(act)).getExpression()));
					incaseofexception.add(createThrowInterrupedExceptionStatement());

				}
								
				// create the if statement based on whether or not an exception occurred 
				InfixExpression checkForNotNull = JavaFactory.eINSTANCE.createInfixExpression();
				checkForNotNull.setOperator(InfixExpressionKind.NOT_EQUALS);
				// Builds the check if (runnables.get(C).getException() != null) with a second copy
				// of the getter, around the statements chosen above.
				checkForNotNull.setLeftOperand(((ExpressionStatement)getExceptionGetterForSA(act)).getExpression());
				checkForNotNull.setRightOperand(JMHelper.createNullLiteral());
				IfStatement st = JavaFactory.eINSTANCE.createIfStatement();
				st.setExpression(checkForNotNull);
				Block block = JavaFactory.eINSTANCE.createBlock();
				block.getStatements().addAll(incaseofexception);
				st.setThenStatement(block);
				body.getStatements().add(st);

			}
			
		}
		

		
		// step 4 -- after all activities have started -> wait for them again
		if (ce instanceof ServiceActivity) {
			// The event handlers and interrupting receives started in step 1 are waited for after
			// the main flow.
			ServiceActivity sa = (ServiceActivity) ce;
			if (hasEventHandlers(sa)) {
				body.getStatements().addAll(createWaitForEventHandlers(sa));
			}
			
			if (! sa.getInterruptingReceives().isEmpty()) {
				for (Receive ircv : sa.getInterruptingReceives()) {
					body.getStatements().add(createWaitForScope(ircv));
				}
			}		
		}
		
		// step 4: if this is the receive, then the parent has to be interrupted.
		if (ce instanceof Receive) {
			// The scope of an interrupting receive ends by calling interruptParent on its
			// runnable, after the receive's own statements.
			MethodDeclaration interruptParentMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.ServiceRunnable"),"interruptParent"); 
			body.getStatements().add(JMHelper.createMethodInvocationStatement(null,interruptParentMethod));
		}
		
		if (ce instanceof ServiceActivity) {
			ServiceActivity sa = (ServiceActivity) ce;
			
			// statementList starts as the outer catch clause's list and moves into the
			// synchronized block when a following send is added, so the event handler waits then
			// land inside that block.
			EList<Statement> statementList = catchClause.getBody().getStatements();
		
			// after an interruption, the send following the interrupted activity is issued from the catch clause
			ServiceElement nextElement = null;
			// With interrupting receives, the sibling after this activity, if it is a Send, is
			// issued from the catch clause. It runs under the partner lock and in its own
			// try/catch, so a failing call is printed and the rest of the catch clause still runs.
			if (! sa.getInterruptingReceives().isEmpty()) {
				
				nextElement = getElementFollowingInterruption(sa);
				if (nextElement != null && nextElement instanceof Send) {
					SynchronizedStatement sync = JMHelper.createSynchronizedBlock(fLockFields.get(((Send)nextElement).getPartner()));
					statementList.add(sync);
					statementList = sync.getBody().getStatements();
					
				
					// create the try/catch block
					TryStatement trySt = JavaFactory.eINSTANCE.createTryStatement();
					CatchClause cc = JavaFactory.eINSTANCE.createCatchClause();
					SingleVariableDeclaration exVar = JMHelper.createLocalVariable(fTypeTracker.getType("java.lang.Exception"), "inE");
					cc.setException(exVar);
					cc.setBody(JavaFactory.eINSTANCE.createBlock());
					cc.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createLocalVariableAccess(exVar), fExceptionPrintMethod));
					trySt.getCatchClauses().add(cc);
					trySt.setBody(JavaFactory.eINSTANCE.createBlock());
					
					
					handleSend(ce,(Send)nextElement,trySt.getBody());
					statementList.add(trySt);
					
				}
			}
			
			if (hasEventHandlers(sa)) {
				statementList.addAll(createWaitForEventHandlers(sa));
			}
			
			if (! sa.getInterruptingReceives().isEmpty()) {
				for (Receive ircv : sa.getInterruptingReceives()) {
					// forceEnd calls go on the catch clause's own list, after the synchronized
					// block when there is one.
					catchClause.getBody().getStatements().add(createForceEndScope(ircv));
				}
			}		

		}

		// step 5: mark the runnable as able to end
		runMethodBody.getStatements().add(createCanEndStatement(true));

		
	}
	
	/**
	 * Returns the element directly following the given element in its parent
	 */
	private ServiceElement getElementFollowingInterruption(
			ServiceElement sa) {
		ServiceElement nextElement = null;
		// Returns null when sa is the last child of its parent, or has none (the root activity).
		if (sa.getParent() == null) {
			return null;
		}
		EList<ServiceElement> children = sa.getParent().getChildren();
		// Matching uses equals; for children [A, S, B], sa = A gives S and sa = B gives null.
		for (int i =0; i < children.size(); i++) {
			if (sa.equals(children.get(i))) {
				if (i < children.size() - 1) {
					nextElement = children.get(i + 1);
				}
			}
		}
		return nextElement;
	}

	/**
	 * True only when the sibling just before step is a ServiceActivity with at least one
	 * interrupting receive; a first child has no previous sibling and gives false. It matches the
	 * send that getElementFollowingInterruption finds for that activity, so the send is issued in
	 * one place only.
	 */
	private boolean directlyFollowsInterruptingReceive(ServiceElement step) {		
		ServiceElement prevElement = null;
		EList<ServiceElement> children = step.getParent().getChildren();
		for (int i =0; i < children.size(); i++) {
			if (step.equals(children.get(i))) {
				if (i > 0) {
					prevElement = children.get(i - 1);
					break;
				}
			}
		}
		if (prevElement instanceof ServiceActivity && ((ServiceActivity) prevElement).getInterruptingReceives().size() != 0) {
			return true;
		}
		return false;
 	}

	/**
	 * Builds !Thread.interrupted(); Thread.interrupted also clears the thread's interrupt flag
	 * each time it is evaluated.
	 */
	private Expression createIsThreadNotInterruptedExpression() {
		PrefixExpression ex = jf.createPrefixExpression();
		ex.setOperator(PrefixExpressionKind.NOT);
		
		AbstractTypeDeclaration jlt = (AbstractTypeDeclaration) fTypeTracker.getType("java.lang.Thread");
		MethodDeclaration interrupted = JMHelper.findMethod(jlt, "interrupted");
		MethodInvocation invoc = JMHelper.createMethodInvocation(interrupted);
		invoc.setExpression(JMHelper.createTypeAccessTo(jlt));
		ex.setOperand(invoc);
		return ex;
	}

	/**
	 * Builds setCanEnd(value) with no target, so inside a generated run method it calls the
	 * enclosing runnable.
	 */
	private Statement createCanEndStatement(boolean value) {
		MethodDeclaration canEnd = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.ServiceRunnable"),"setCanEnd");
		return JMHelper.createMethodInvocationStatement(null, canEnd, JMHelper.createBooleanLiteral(value));
	}

	/**
	 * Returns the first CompensationHandler among the target's handlers, or null when there is
	 * none.
	 */
	private CompensationHandler getCompensationHandler(ServiceActivity target) {
		EList<Handler> handlers = target.getHandlers();
		for (Handler handler : handlers) {
			if (handler instanceof CompensationHandler) {
				return (CompensationHandler) handler;
			}
		}
		return null;
	}

	/**
	 * Only the first exception handler is found; later ones are not used by the conversion.
	 */
	private Handler getFirstExceptionHandler(ServiceActivity act) {
		EList<Handler> handlers = act.getHandlers();
		for (Handler handler : handlers) {
			if (handler instanceof ExceptionHandler) {
				return handler;
			}
		}
		return null;
	}

	/**
	 * Builds throw new InterruptedException(), a type the generated catch clauses skip when
	 * printing.
	 */
	private ThrowStatement createThrowInterrupedExceptionStatement() {
		return JMHelper.createThrowStatement(JMHelper.createConstructorInvocation(fTypeTracker.getType("java.lang.InterruptedException")));
	}

	/**
	 * Builds runnables.get(C).getException() for the activity's constant C; callers take the
	 * expression out of the returned statement.
	 */
	private Statement getExceptionGetterForSA(ServiceActivity act) {
		return getServiceRunnableMethodInvocation(act,"getException");
	}

	private Statement createWaitForScope(ServiceElement scope) {
		return getServiceRunnableMethodInvocation(scope, "waitForEnd");
	}

	private List<Statement> createWaitForEventHandlers(ServiceActivity act) {
		List<Statement> waitForHandlers = new ArrayList<Statement>();
		for (Handler handler : act.getHandlers()) {
			if (handler instanceof EventHandler) {
				waitForHandlers.add(getServiceRunnableMethodInvocation(handler,"waitForEnd"));
			}
		}
		return waitForHandlers;
	}

	private Statement createForceEndScope(ServiceElement ircv) {
		return getServiceRunnableMethodInvocation(ircv, "forceEnd");
	}

	/**
	 * With a parent, the started scope receives this, which inside a generated run method is the
	 * parent scope's anonymous runnable; without one, it receives null, e.g.
	 * runnables.get(root).start(null) in start().
	 */
	private Statement createStartScope(ServiceElement parent, ServiceElement toStart) {
		if (parent != null) {
			return getServiceRunnableMethodInvocation(toStart, "start",JMHelper.createThisExpression());
		} else {
			return getServiceRunnableMethodInvocation(toStart, "start", JMHelper.createNullLiteral());
		}
	}


	/**
	 * One start call per EventHandler, in handler order.
	 */
	private List<Statement> createStartEventHandlers(ServiceActivity act) {
		List<Statement> startHandlers = new ArrayList<Statement>();
		for (Handler handler : act.getHandlers()) {
			if (handler instanceof EventHandler) {
				startHandlers.add(createStartScope(act,handler));
			}
		}
		return startHandlers;
	}

	/**
	 * Every scope call has the form runnables.get(constant).method(parameters); it needs
	 * createRunnables to have set fFieldRunnables.
	 */
	private Statement getServiceRunnableMethodInvocation(ServiceElement scope, String methodName,Expression... parameters) {
		MethodDeclaration method = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.ServiceRunnable"), methodName);
		MethodInvocation getter = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldRunnables),fHashMapGetMethod, fScopeTracker.getEnumAccess(scope));
		return JMHelper.createMethodInvocationStatement(getter,method, parameters);
	}

	/**
	 * Handle data objects
	 * @param dataHandling
	 * @param block
	 * @throws TransformationException 
	 */
	private void handleData(ServiceElement ce, DataHandling dataHandling, Block block) throws TransformationException {
		// grab statement lists for conversion.
		EList<eu.allavio.smm.data.Statement> statements = dataHandling.getStatements();
		// Each data statement is converted unqualified, since it runs in the scope's own run
		// method, where getVariable and addVariable need no target.
		for (eu.allavio.smm.data.Statement statement : statements) {
			Statement stt = convertStatementToJava(ce, statement,false);
			block.getStatements().add(stt);
		}
	}

	/**
	 * Handles a reply: the value sent back is set as argument in the run method of
	 * the reply barrier, and the current block waits on that barrier.
	 * @throws TransformationException 
	 */
	private void handleReply(ServiceElement currentScope, Reply reply, Block block) throws TransformationException {
		// implementation a little trickier as it is located inside the barrier run method 
		EList<InteractionParameter> sndParameters = reply.getSndParameters();
		// A reply sends back at most one value; more stop the conversion with an unchecked
		// exception.
		if (sndParameters.size() > 1) {
			throw new RuntimeException("Cannot handle reply with more than one send parameter in SMM2Java.");
		}

		List<Statement> statementsInRunnable = new ArrayList<Statement>(); 
		if (sndParameters.size() == 1) {
			SendParameter sndParm = (SendParameter)sndParameters.get(0);
			// The value is read qualified, through runnables.get(scope), because it is evaluated
			// inside the BarrierRunnable; setArguments without a target then stores it on that
			// BarrierRunnable, where the waiting provided method reads element 0.
			Expression sndExpression = convertRightHandSideToJava(currentScope, sndParm.getSource(), true);
			MethodDeclaration setArgumentsMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.BarrierRunnable"), "setArguments");
			statementsInRunnable.add(JMHelper.createMethodInvocationStatement(null,setArgumentsMethod,sndExpression));
		}		
		MethodDeclaration runMethod = fBarrierTracker.getRunMethod(reply);
		// A further reply of the operation shares the run method that the first one filled.
		if (runMethod.getBody().getStatements().isEmpty()) {
			// The reply run method logs "SEND:partner:return_op", stores the value, then calls
			// SimHelper.waitRandom(); the await added below meets the provided method's await on
			// the same reply barrier.
			runMethod.getBody().getStatements().add(logInfo(EVENT_MSG_SEND,reply.getPartner().getName(),"return_" + reply.getOperation().getName())); //$NON-NLS-1$
			runMethod.getBody().getStatements().addAll(statementsInRunnable);
			runMethod.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperWaitMethod));
		}
		block.getStatements().add(createBarrierAwait(reply));
	}

	/**
	 * Handle a Send action
	 * @param currentElement
	 * @param parent
	 * @throws TransformationException 
	 */
	private void handleSend(ServiceElement currentScope, ServiceElement currentElement, Block parent) throws TransformationException {		
		// A send calls the required partner's field, e.g. partner_Billing.charge(args); arguments
		// are converted unqualified because this code runs in the scope's own runnable.
		Send theSend = (Send) currentElement;
		
		// grab field belonging to this 
		PartnerTracker.Partner partner = fPartners.getPartner(PartnerTracker.Type.REQUIRED, theSend.getPartner());
		FieldDeclaration partnerField = partner.getPartnerField();
		MethodDeclaration methodToCall = JMHelper.findMethod(partner.getInterface(), theSend.getOperation().getName());
		List<Expression> parameters = new ArrayList<Expression>();
		EList<InteractionParameter> sndParameters = theSend.getSndParameters();
		
		for (InteractionParameter interactionParameter : sndParameters) {
			SendParameter param = (SendParameter) interactionParameter;
			parameters.add(convertRightHandSideToJava(currentScope, param.getSource(),false));
		}
		// Stays true unless a SendAndReceive has exactly one receive parameter, so a
		// send-and-receive with none still emits the plain call.
		boolean isVoid = true;
		Expression theCall = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(partnerField), methodToCall, parameters.toArray(new Expression[0]));

		// log before the call
		parent.getStatements().add(logInfo(EVENT_MSG_SEND,partner.getPartnerName(),theSend.getOperation().getName())); //$NON-NLS-1$
		
		if (currentElement instanceof SendAndReceive) {
			EList<InteractionParameter> rcvParameters = theSend.getRcvParameters();
			if (rcvParameters.size() > 1) { 
				throw new TransformationException("A send and receive may have only one rcv parameter");
			}
			
			// The result is cast to the resolved parameter type and assigned to the target, e.g.
			// addVariable("total", (T) partner_Billing.charge(x)), in place of the plain call
			// statement.
			if (rcvParameters.size() == 1) { 
					// return type of method must be handled 
					isVoid = false;
					ReceiveParameter rcv = (ReceiveParameter) rcvParameters.get(0);
					// resolve type of parameter!
					Type targetType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit,rcv.getOperationParameter());
					CastExpression cast = jf.createCastExpression();
					cast.setType(JMHelper.createTypeAccessTo(targetType));
					cast.setExpression(theCall);
					parent.getStatements().add(handleAssignmentToLeftHandSide(currentScope, cast, rcv.getTarget(), false));
			}
		}
			
		if (isVoid) {
			// add simple call
			ExpressionStatement st = jf.createExpressionStatement();
			st.setExpression(theCall);
			parent.getStatements().add(st);
		}
		
		if (currentElement instanceof SendAndReceive) {
			// After the call, the return is logged as "RECEIVED:partner:return_op" and
			// SimHelper.waitRandom() is called.
			parent.getStatements().add(logInfo(EVENT_MSG_RECEIVED,partner.getPartnerName(),"return_" + theSend.getOperation().getName()));
			parent.getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperWaitMethod));
		}
		
	}

	/**
	 * Handle receiving of a call
	 * @param theReceive
	 */
	private void handleReceive(ServiceElement currentscope, Receive theReceive, Block block) throws TransformationException {
		// A receive is split across three places: the behaviour thread awaits the receive barrier
		// here; the provided method the partner calls stores its arguments and awaits the same
		// barrier, then the reply barrier if there is a reply; and the barrier's run method copies
		// the arguments into the scope's variables.
		InterfaceOperation receivedOperation = theReceive.getOperation();
		Reply reply = theReceive.getReply();
		MethodDeclaration getArgumentsMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.BarrierRunnable"), "getArguments");
		// This await meets the one in the provided method; the barrier's run method executes
		// before either thread goes on.
		block.getStatements().add(createBarrierAwait(theReceive));

		// statements of the method that is invoked by the third party
		List<Statement> statementsInInvokedMethod = new ArrayList<Statement>();

		// receiver is obtained from lookup
		PartnerTracker.Partner partner = fPartners.getPartner(PartnerTracker.Type.PROVIDED, theReceive.getPartner());
		MethodDeclaration invokedMethod = partner.getMethodDeclaration(receivedOperation);
		EList<SingleVariableDeclaration> parameters = invokedMethod.getParameters();
		List<Expression> argumentAccess = new ArrayList<Expression>();
		
		// Arguments go to setArguments in the order of the method's parameters, so argument i is
		// read back as element i in the run method.
		for (SingleVariableDeclaration singleVariableDeclaration : parameters) {
			argumentAccess.add(JMHelper.createLocalVariableAccess(singleVariableDeclaration));
		}
		// set the arguments on the runnable for the current barrier 
		MethodInvocation getRunnableInvocation = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldBarrierRunnables),fHashMapGetMethod,fBarrierTracker.getEnumAccess(theReceive));
		MethodDeclaration setArgumentsMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("util.BarrierRunnable"), "setArguments");	
		statementsInInvokedMethod.add(JMHelper.createMethodInvocationStatement(getRunnableInvocation,setArgumentsMethod,argumentAccess.toArray(new Expression[0])));
		statementsInInvokedMethod.add(createBarrierAwait(theReceive));
		// With a reply, the method also awaits the reply barrier, then returns element 0 of the
		// reply runnable's arguments cast to its return type; a reply with no send parameters adds
		// no return statement.
		if (reply != null) {
			statementsInInvokedMethod.add(createBarrierAwait(reply));
			if (! reply.getSndParameters().isEmpty()) {
				MethodInvocation getBarrierRunnable = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldBarrierRunnables),fHashMapGetMethod,
						fBarrierTracker.getEnumAccess(reply));
				MethodInvocation getArguments = JMHelper.createMethodInvocation(getBarrierRunnable, getArgumentsMethod);
				
				// after waiting for the reply, select the contents of the return value 
				MethodInvocation varContents = JMHelper.createMethodInvocation(getArguments,fHashMapGetMethod, JMHelper.createNumberLiteral(0));
				CastExpression theCast = jf.createCastExpression();
				theCast.setExpression(varContents);
				theCast.setType(JMHelper.createTypeAccessTo(invokedMethod.getReturnType().getType()));
				ReturnStatement st = jf.createReturnStatement();
				st.setExpression(theCast);
				statementsInInvokedMethod.add(st);

			} 
		}
		
		// put synchronized, in place of the refusal that createProvidedPartners put in; a further
		// receive of the operation shares the barriers of the first, which the method already awaits
		SynchronizedStatement sync = JMHelper.createSynchronizedBlock(fLockFields.get(theReceive.getPartner()));
		// removeIf reports whether the refusing throw from createProvidedPartners was still there,
		// which holds only for the first receive of this operation handled so far. Example: two
		// receives of one operation in the two paths of a decision: the first fills the method,
		// the second finds no throw and adds nothing to it.
		boolean firstReceive = invokedMethod.getBody().getStatements().removeIf(ThrowStatement.class::isInstance);
		if (firstReceive) {
			invokedMethod.getBody().getStatements().add(sync);
			ThrowStatement statementInCatch = JMHelper.createThrowStatement(JMHelper.createConstructorInvocation(fTypeTracker.getType("util.ServiceException")));
			// The body becomes synchronized (lock) { try { setArguments; await; ... } } with a
			// catch of Exception whose body throws a new ServiceException, so a failure while
			// waiting reaches the caller as that exception.
			TryStatement trySt = JMHelper.createTryCatchStatement(fTypeTracker.getType("java.lang.Exception"), statementInCatch, statementsInInvokedMethod.toArray(new Statement[0]));
			sync.getBody().getStatements().add(trySt);
		}
		
		// create the run statement for the behaviour class
		MethodDeclaration barrierRunMethod = fBarrierTracker.getRunMethod(theReceive);
		if (firstReceive) {
			barrierRunMethod.getBody().getStatements().add(logInfo(EVENT_MSG_RECEIVED,theReceive.getPartner().getName(),theReceive.getOperation().getName()));
		}
		EList<InteractionParameter> rcvParameters = theReceive.getRcvParameters();
		int pIndex = 0;
		// Each receive parameter is assigned qualified, since this code is in the barrier's run
		// method: runnables.get(scope).addVariable("x", (T) getArguments().get(i)). Parameters (a,
		// b) read indexes 0 and 1.
		for (InteractionParameter interactionParameter : rcvParameters) {
			ReceiveParameter rcv = (ReceiveParameter) interactionParameter;
			MethodInvocation getArgumentsInvocation = JMHelper.createMethodInvocation(getArgumentsMethod);
			MethodInvocation varContents = JMHelper.createMethodInvocation(getArgumentsInvocation,fHashMapGetMethod, JMHelper.createNumberLiteral(pIndex));
			// resolve type of parameter!
			Type targetType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit,rcv.getOperationParameter());
			CastExpression cast = jf.createCastExpression();
			cast.setType(JMHelper.createTypeAccessTo(targetType));
			cast.setExpression(varContents);
		
			barrierRunMethod.getBody().getStatements().add(handleAssignmentToLeftHandSide(currentscope, cast, rcv.getTarget(),true));
			pIndex++;
		}
		// A further receive only adds its assignments: the call is logged and waited for once.
		if (firstReceive) {
			barrierRunMethod.getBody().getStatements().add(JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperWaitMethod));
		}

	}
	
	/**
	 * One lock per partner service of the participant, named "lock_" plus the service name and
	 * initialised to new Object(); outgoing sends and the methods of received operations
	 * synchronize on these.
	 */
	private void createPartnerLockFields() {
		for (Service sv : fBehaviour.getParticipant().getPartners()) {
			FieldDeclaration fieldDec = JMHelper.createField("private", "lock_" + sv.getName(), fTypeTracker.getType("java.lang.Object"));
			JMHelper.addField(fBClass, fieldDec);
			ClassInstanceCreation newObject = JMHelper.createConstructorInvocation(fTypeTracker.getType("java.lang.Object"));
			fieldDec.getFragments().get(0).setInitializer(newObject);
			fLockFields.put(sv,fieldDec);
		}
	}


	/**
	 * Implements the interfaces of all provided partners and creates their methods
	 */
	private void createProvidedPartners() {
		// For each provided partner the class implements its interface, and each operation gets a
		// method whose body only throws ServiceException until a receive fills it.
		for (PartnerTracker.Partner thePartner : fPartners.getPartners(PartnerTracker.Type.PROVIDED)) {
			// add the interface to the behaviouralclass
			fBClass.getSuperInterfaces().add(JMHelper.createTypeAccessTo(thePartner.getInterface()));
			JMHelper.ensureImport(fBUnit,thePartner.getInterface());
			List<InterfaceOperation> operations = thePartner.getOperations();
			
			for (InterfaceOperation interfaceOperation : operations) {
				MethodDeclaration declaration = fTypeTracker.createMethodForInterfaceOperation(fBUnit,interfaceOperation);
				// The body refuses the call; handleReceive fills it instead for an operation the
				// behaviour receives. setOperation lets getMethodDeclaration find this declaration.
				declaration.setBody(jf.createBlock());
				declaration.getBody().getStatements().add(JMHelper.createThrowStatement(JMHelper.createConstructorInvocation(fTypeTracker.getType("util.ServiceException"))));
				fBClass.getBodyDeclarations().add(declaration);
				thePartner.setOperation(interfaceOperation, declaration);
			}
		}

	}

	/**
	 * Creates a field for each required partner and assigns it in the constructor
	 */
	private void createFieldsForRequiredPartners() {
		// Example: partner Billing gives field partner_Billing and a constructor parameter Billing
		// assigned to it; parameters follow the tracker's partner order.
		for (PartnerTracker.Partner thePartner : fPartners.getPartners(PartnerTracker.Type.REQUIRED)) {
			FieldDeclaration fieldDec = JMHelper.createField("private", "partner_" + thePartner.getPartnerName(), thePartner.getInterface());
			JMHelper.addField(fBClass, fieldDec);
			thePartner.setPartnerField(fieldDec);
			JMHelper.ensureImport(fBUnit,thePartner.getInterface());
			// create a constructor parameter
			SingleVariableDeclaration constructorParameter = JMHelper.createLocalVariable(thePartner.getInterface(), thePartner.getPartnerName());
			fConstructor.getParameters().add(constructorParameter);
			// create the assignment
			ExpressionStatement fieldAssignment = JMHelper.createAssignmentToField(fieldDec, constructorParameter);
			fConstructor.getBody().getStatements().add(fieldAssignment);
		}

	}

	/**
	 * Builds barriers.get(C).await() for the interaction's constant C; interactions sharing a
	 * constant await the same barrier.
	 */
	private ExpressionStatement createBarrierAwait(ServiceInteraction barrierAction) {
		// lookup the barrier
		MethodInvocation methodForGettingBarrier = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldBarriers),fHashMapGetMethod,fBarrierTracker.getEnumAccess(barrierAction));
		MethodDeclaration barrierAwaitMethod = JMHelper.findMethod((AbstractTypeDeclaration) fTypeTracker.getType("java.util.concurrent.CyclicBarrier"), "await");
		return JMHelper.createMethodInvocationStatement(methodForGettingBarrier, barrierAwaitMethod);
	}

	
	/**
	 * @param statement The data statement in the SMM model must be transformed to its Java version 
	 * @param qualify Specifies whether or not the variables are accesses directly or over the runnable.
	 * @return The statement for the MoDisco tree, or null for an unknown statement type.
	 * @throws TransformationException 
	 */
	private Statement convertStatementToJava(ServiceElement currentScope, eu.allavio.smm.data.Statement statement, boolean qualify) throws TransformationException {
		// The qualify flag applies to the right-hand side; the target is written with qualify
		// false.
		if (statement instanceof Assignment) {
			Assignment ass = (Assignment) statement;
			Expression rightHandSide = convertRightHandSideToJava(currentScope, ass.getSource(),qualify);
			
			LeftHandSideExpression target = ass.getTarget();
			ExpressionStatement expressionStatement = handleAssignmentToLeftHandSide(currentScope, rightHandSide, target, false);
			if (expressionStatement != null) {
				return expressionStatement;
			}
			throw new TransformationException("Assignment statement " + statement + " has an unknown left-hand side: " + ass.getTarget());
		} 
		
		// A declaration registers its variable on the runnable with a fresh value,
		// addVariable("x", new T()) for an object type.
		if (statement instanceof Declaration) {
			Declaration dec = (Declaration) statement;
			Type theType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit,dec.getDeclaredVar().getVariable());
			Expression newExpression = JMHelper.createConstructorInvocation(theType);
			// A primitive has no constructor: it starts as false or 0, cast to its type.
			if (theType instanceof PrimitiveType) {
				CastExpression initialValue = jf.createCastExpression();
				initialValue.setType(JMHelper.createTypeAccessTo(theType));
				// e.g. an int variable starts as (int) 0 and a boolean one as (boolean) false.
				initialValue.setExpression(theType instanceof PrimitiveTypeBoolean ? JMHelper.createBooleanLiteral(false) : JMHelper.createNumberLiteral(0));
				newExpression = initialValue;
			}
		
			// create method addVariable
			Type serviceRunnable = fTypeTracker.getType("util.ServiceRunnable");		
			MethodDeclaration methodAddVariable = JMHelper.findMethod((AbstractTypeDeclaration) serviceRunnable, "addVariable");
			StringLiteral varNameReference = JMHelper.createStringLiteral(dec.getDeclaredVar().getVariable().getName());
			return JMHelper.createMethodInvocationStatement(null,methodAddVariable,varNameReference,newExpression);
		} 
		return null;
	}


	private ExpressionStatement handleAssignmentToLeftHandSide(
			ServiceElement currentScope, Expression toAssign,
			LeftHandSideExpression targetToConvert, boolean qualify) throws TransformationException {
		// is this a variable? Create a variable statement on the behaviour class
		Expression on = null;
		// With qualify, the variable store is reached through runnables.get(currentScope), as code
		// inside a BarrierRunnable needs; otherwise the call has no target and uses the enclosing
		// ServiceRunnable.
		if (qualify) {
			on = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldRunnables),fHashMapGetMethod,fScopeTracker.getEnumAccess(currentScope));
		}
		Type serviceRunnable = fTypeTracker.getType("util.ServiceRunnable");		
		MethodDeclaration methodAddVariable = JMHelper.findMethod((AbstractTypeDeclaration) serviceRunnable, "addVariable");
		MethodDeclaration methodGetVariable = JMHelper.findMethod((AbstractTypeDeclaration) serviceRunnable, "getVariable");
		// Assigning to a variable emits addVariable("x", value), the same call a declaration uses.
		if (targetToConvert instanceof VariableReference) {
			Variable variable = ((VariableReference) targetToConvert).getVariable();
			StringLiteral varNameReference = JMHelper.createStringLiteral(variable.getName());
			return JMHelper.createMethodInvocationStatement(on,methodAddVariable, varNameReference ,toAssign);
		}
		
		// A property target becomes ((T) getVariable("x")).setP(value), with the setter named
		// "set" plus the identifier with its first letter raised, e.g. name gives setName; only
		// one level below a variable is accepted.
		if (targetToConvert instanceof PropertyReference) {
			PropertyReference propRef = (PropertyReference) targetToConvert;
			// parent must be a variable
			if (! (propRef.getParent() instanceof VariableReference)) {
				throw new TransformationException("Was expecting a variable reference as parent of property " + targetToConvert);
			}
			Variable variable = ((VariableReference)propRef.getParent()).getVariable();
			// resolve the variable
			Type theType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit, variable);
			
			StringLiteral varNameReference = JMHelper.createStringLiteral(variable.getName());
			MethodInvocation getterForVariable = JMHelper.createMethodInvocation(on, methodGetVariable,varNameReference);
			CastExpression theCast = jf.createCastExpression();
			theCast.setExpression(getterForVariable);
			theCast.setType(JMHelper.createTypeAccessTo(theType));
			// create a parenthesis
			ParenthesizedExpression parenthesis = jf.createParenthesizedExpression();
			parenthesis.setExpression(theCast);
										
			// resolve the property embedded in the theType
			String identifier = ((PropertyReference)targetToConvert).getProperty().getIdentifier();
			MethodDeclaration propertySetterMethod = JMHelper.findMethod((AbstractTypeDeclaration) theType,"set" + JMHelper.toFirstUpper(identifier)); 
			return JMHelper.createMethodInvocationStatement(parenthesis, propertySetterMethod, toAssign);
		}
		return null;
	}


	
	/**
	 * Only binary comparisons are accepted: the operation type maps to a Java infix operator, and
	 * both operands are converted unqualified, e.g. GREATER with x and 3 compares the cast
	 * getVariable("x") with 3.
	 */
	private Expression convertBooleanExpressionToJava(ServiceElement ce, eu.allavio.smm.data.Expression expression) throws TransformationException {
		if (expression instanceof Operation) {
			Operation op = (Operation) expression;
			InfixExpression ife = jf.createInfixExpression();
			switch (op.getOperationType()) {
			case EQUALS:
				ife.setOperator(InfixExpressionKind.EQUALS);
				break;
			case GREATER:
				ife.setOperator(InfixExpressionKind.GREATER);
				break;
			case GREATER_EQUAL:
				ife.setOperator(InfixExpressionKind.GREATER_EQUALS);
				break;
			case LESS:
				ife.setOperator(InfixExpressionKind.LESS);
				break;
			case LESS_EQUAL:
				ife.setOperator(InfixExpressionKind.LESS_EQUALS);
				break;
			case NOT_EQUALS:
				ife.setOperator(InfixExpressionKind.NOT_EQUALS);
				break;
			default:
				throw new TransformationException("Unknown operation type: " + op.getOperationType());
			}

			EList<eu.allavio.smm.data.Expression> operands = op.getOperands();
			
			// Any operand count other than two is rejected.
			if (operands.size() != 2) {
				throw new TransformationException("More than two operands in expression " + expression);
			}
			
			Expression op1 = convertRightHandSideToJava(ce, operands.get(0),false);
			Expression op2 = convertRightHandSideToJava(ce, operands.get(1),false);
			ife.setLeftOperand(op1);
			ife.setRightOperand(op2);
			
			return ife;
		} 
		throw new TransformationException("Unknown expression type: " + expression);
	}

	private Expression convertRightHandSideToJava(ServiceElement currentScope,
			eu.allavio.smm.data.Expression source, boolean qualify) throws TransformationException {
		// A variable reads as (T) getVariable("x"), qualified when asked.
		if (source instanceof VariableReference) {
			VariableReference varRef = (VariableReference) source;
			Variable variable = varRef.getVariable();
			return getVariableAccess(currentScope, variable, qualify);
			
		}
		// Chains are converted from the innermost parent outwards: for a.b.c, getC() is called on
		// the parenthesised result of getB(), which is called on the parenthesised cast of a. Each
		// getter is looked up on the parent's resolved type, which must be a type declaration.
		if (source instanceof PropertyReference) {
			PropertyReference ref = (PropertyReference) source;
			
			// the parent can be both a property as well as a variable reference.
			Expression convertedParent = convertRightHandSideToJava(currentScope, ref.getParent(), qualify);
			
			ParenthesizedExpression pe = jf.createParenthesizedExpression();
			pe.setExpression(convertedParent);
			AbstractTypeDeclaration parentType = null;

			if (ref.getParent() instanceof PropertyReference) {
				parentType = (AbstractTypeDeclaration)fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit,((PropertyReference) ref.getParent()).getProperty());
			} else 
			if (ref.getParent() instanceof VariableReference) {
				parentType = (AbstractTypeDeclaration)fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit, ((VariableReference) ref.getParent()).getVariable());
			} else {
				throw new TransformationException("Unknown parent of property reference : " + ref.getParent());
			}
			MethodDeclaration getter = JMHelper.findMethod(parentType,"get" + JMHelper.toFirstUpper(ref.getProperty().getIdentifier()));
			return JMHelper.createMethodInvocation(pe, getter);
		}
		// Only String, Boolean and Integer values are supported; any other value, including null,
		// stops the conversion.
		if (source instanceof Literal) {
			Object value = ((Literal) source).getValue();
			if (value instanceof String) {
				return JMHelper.createStringLiteral((String) value);
			}
			if (value instanceof Boolean) {
				return JMHelper.createBooleanLiteral((Boolean) value);
			}			
			if (value instanceof Integer) {
				return JMHelper.createNumberLiteral((Integer) value);
			}			
			throw new TransformationException("Unknown literal type: " + value);
		}
		throw new TransformationException("Unknown expression type: " + source);
	}


	/**
	 * Gets a variable from the current runnable
	 * @param currentScope
	 * @param variable
	 * @param qualify
	 * @return
	 */
	private Expression getVariableAccess(ServiceElement currentScope, Variable variable,
			boolean qualify) {
		// The result is (T) [runnables.get(C).]getVariable("name"), with T resolved from the
		// variable's type and multiplicity, which may add imports to the unit.
		Expression on = null;
		
		if (qualify)
		on = JMHelper.createMethodInvocation(JMHelper.createFieldAccess(fFieldRunnables),fHashMapGetMethod,fScopeTracker.getEnumAccess(currentScope));
		
		Type type = fTypeTracker.getType("util.ServiceRunnable");
		MethodDeclaration methodGetVariable = JMHelper.findMethod((AbstractTypeDeclaration) type, "getVariable");
		StringLiteral varNameReference = JMHelper.createStringLiteral(variable.getName());
		MethodInvocation mi = JMHelper.createMethodInvocation(on,methodGetVariable, varNameReference);
		Type javaType = fTypeTracker.resolveTypeWithMultiplicityAndImports(fBUnit,variable);
		CastExpression expr = jf.createCastExpression();
		expr.setType(JMHelper.createTypeAccessTo(javaType));
		expr.setExpression(mi);
		
		return expr;
	}

	/**
	 * Collects all receives and replies, which need barriers.
	 *  
	 * @param activity
	 * @return
	 */
	private List<ServiceInteraction> getAllBarrierRequiringInteractions(
			ServiceActivity activity) {
		// Uses the tree order of EcoreUtil.getAllContents, which leaves out the activity itself
		// and resolves proxies; receives and replies at any depth are collected.
		List<ServiceInteraction> interactions = new ArrayList<ServiceInteraction>();
		TreeIterator<Object> allContents = EcoreUtil.getAllContents(activity, true);
		while (allContents.hasNext()) {
			Object next = allContents.next();
			if (  next instanceof Receive || (next instanceof Reply)) {
				interactions.add((ServiceInteraction) next);
			}
		}
		return interactions;
	}

	private CompositeElement getParent(ServiceElement sa) {
		if (sa instanceof ServiceActivity) {
			return ((ServiceActivity)sa).getParent();
		} 
		if (sa instanceof Handler) {
			return ((Handler)sa).getServiceActivity();
 		} 
		if (sa instanceof Receive) {
			return ((Receive)sa).getInterrupting();
		}
		return null;
	}
	
	private List<ServiceElement> getRelevantElements(
			ServiceActivity activity) {
		// The list starts with the root activity and its interrupting receives, then follows tree
		// order, adding each nested activity followed by its interrupting receives and each
		// handler.
		List<ServiceElement> allSas = new ArrayList<ServiceElement>();
		
		allSas.add(activity);
		allSas.addAll(activity.getInterruptingReceives());
		TreeIterator<Object> allContents = EcoreUtil.getAllContents(activity, false);
		while (allContents.hasNext()) {
			Object next = allContents.next();
			if (next instanceof ServiceActivity) {
				ServiceActivity sa = (ServiceActivity) next;
				allSas.add(sa);
				allSas.addAll(sa.getInterruptingReceives());
			}
			if (next instanceof Handler) {
				allSas.add((Handler)next);
			}

		}
		return allSas;
	}

	/**
	 * Checks for the existence of event handlers in the given service activity.
	 * @param sa
	 * @return
	 */
	private boolean hasEventHandlers(ServiceActivity sa) {
		// True as soon as one handler is an EventHandler.
		EList<Handler> handlers = sa.getHandlers();
		for (Handler handler : handlers) {
			if (handler instanceof EventHandler) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds SimHelper.log("EVENT:partner:message"), e.g. SEND, Billing and charge give
	 * "SEND:Billing:charge".
	 */
	private Statement logInfo(String event, String partner, String message) {
		String complete = event + ":" + partner + ":" + message;
		return JMHelper.createMethodInvocationStatement(JMHelper.createTypeAccessTo(fSimHelper), fSimHelperLogMethod,JMHelper.createStringLiteral(complete));
	}
	
	/**
	 * Marker placed twice in the work list for one decision: the first visit (MIDDLE) switches
	 * output to the else block and sets END, the second restores the block holding the if
	 * statement.
	 */
	static class DecisionBlock {
		enum State { MIDDLE, END }
		
		private State fState;
		private Block fOriginalBlock;
		private Block fElseBlock;

		public DecisionBlock(State st) {
			fState = st;
		}

		public void setState(State state) {
			fState = state;
		}

		public State getState() {
			return fState;
		}

		public void setOriginalBlock(Block body) {
			fOriginalBlock = body;
		}

		public void setElseBlock(Block elseBlock) {
			fElseBlock = elseBlock;
		}

		public Block getElseBlock() {
			return fElseBlock;
		}

		public Block getOriginalBlock() {
			return fOriginalBlock;
		}

	}
	/**
	 * Marker placed after a loop path's children; visiting it sends output back to the block
	 * holding the do statement.
	 */
	class LoopEndBlock {
		private Block fOriginalBlock;

		public LoopEndBlock(Block body) {
			fOriginalBlock = body;
		}

		public Block getOriginalBlock() {
			return fOriginalBlock;
		}		
	}


}
