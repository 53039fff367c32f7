/*
 * Builds and registers the Ecore metamodel for the data package: its expression, statement,
 * variable and parameter classes and the operation-type enum. The static init creates the package
 * or reuses the registered one. It then runs createPackageContents on this package and on the
 * behaviour and statik packages, and only after that runs initializePackageContents on all three,
 * because initialization links classes across those packages. createPackageContents allocates
 * classes and features in a fixed order, and the index-based feature getters depend on that order.
 * initializePackageContents then sets supertypes, types, bounds, containment and enum literals,
 * and each phase has its own guard flag so that a repeated call does nothing.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.impl.ISMBehaviourPackageImpl;
import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.Expression;
import eu.allavio.smm.data.ISMDataFactory;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.InteractionParameter;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.Literal;
import eu.allavio.smm.data.Operation;
import eu.allavio.smm.data.OperationType;
import eu.allavio.smm.data.PropertyReference;
import eu.allavio.smm.data.ReceiveParameter;
import eu.allavio.smm.data.RightHandSideExpression;
import eu.allavio.smm.data.SendParameter;
import eu.allavio.smm.data.Statement;
import eu.allavio.smm.data.Variable;
import eu.allavio.smm.data.VariableReference;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.impl.ISMStatikPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ISMDataPackageImpl extends EPackageImpl implements ISMDataPackage {
	/**
	 * The EClass fields stay null until createPackageContents runs, so a feature getter called
	 * before then throws NullPointerException.
	 */
	private EClass variableEClass = null;

	private EClass expressionEClass = null;

	private EClass assignmentEClass = null;

	private EClass declarationEClass = null;

	private EClass statementEClass = null;

	private EClass literalEClass = null;

	private EClass operationEClass = null;

	private EClass leftHandSideExpressionEClass = null;

	private EClass rightHandSideExpressionEClass = null;

	private EClass interactionParameterEClass = null;

	private EClass receiveParameterEClass = null;

	private EClass sendParameterEClass = null;

	private EClass variableReferenceEClass = null;

	private EClass propertyReferenceEClass = null;

	/**
	 * The enum is created after every class and gets its literals during
	 * initializePackageContents.
	 */
	private EEnum operationTypeEEnum = null;

	/**
	 * Creates an instance of the model <b>Package</b> for the package
	 * namespace URI. <p>
	 * Note: the correct way to create the package is via the static
	 * factory method {@link #init init()}, which also performs
	 * initialization of the package, or returns the registered package,
	 * if one already exists.
	 * 
	 * @see org.eclipse.emf.ecore.EPackage.Registry
	 * @see #init()
	 */
	private ISMDataPackageImpl() {
		// Registers the namespace URI and supplies ISMDataFactory.eINSTANCE as the factory that
		// getISMDataFactory later returns.
		super("http://www.allavio.eu/ism/data", ISMDataFactory.eINSTANCE);
	}

	/**
	 * Static and shared by every call to init; once it is true, init only looks the package up in
	 * the global registry.
	 */
	private static boolean isInited = false;

	/**
	 * Creates, registers, and initializes the <b>Package</b> for this
	 * model, and for any others upon which it depends. 
	 * 
	 * @see #createPackageContents()
	 * @see #initializePackageContents()
	 */
	public static ISMDataPackage init() {
		// This branch serves repeat calls, including a nested call made while the dependent
		// packages below are being obtained.
		if (isInited)
			return (ISMDataPackage) EPackage.Registry.INSTANCE
					.getEPackage("http://www.allavio.eu/ism/data");

		// Obtain or create and register package
		ISMDataPackageImpl theISMDataPackage = (ISMDataPackageImpl) (EPackage.Registry.INSTANCE
				.get("http://www.allavio.eu/ism/data") instanceof ISMDataPackageImpl ? EPackage.Registry.INSTANCE
				.get("http://www.allavio.eu/ism/data") : new ISMDataPackageImpl());

		// Set before the dependent packages are fetched, so a re-entrant call to init takes the
		// early return instead of building a second data package.
		isInited = true;

		// Obtain or create and register interdependencies
		ISMBehaviourPackageImpl theISMBehaviourPackage = (ISMBehaviourPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/behaviour") instanceof ISMBehaviourPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/behaviour")
				: ISMBehaviourPackage.eINSTANCE);
		// Each dependency is taken from the registry when it is already registered as its
		// implementation class, and otherwise from its interface's eINSTANCE; the cast expects the
		// implementation class in both cases.
		ISMStatikPackageImpl theISMStatikPackage = (ISMStatikPackageImpl) (EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/statik") instanceof ISMStatikPackageImpl ? EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/statik")
				: ISMStatikPackage.eINSTANCE);

		// Create package meta-data objects
		theISMDataPackage.createPackageContents();
		// All three packages are created before any is initialized, because
		// initializePackageContents reads classes owned by the others, such as the statik
		// TypedMultiElement and the behaviour ServiceActivity, which exist only after their own
		// createPackageContents.
		theISMBehaviourPackage.createPackageContents();
		theISMStatikPackage.createPackageContents();

		// Initialize created meta-data
		theISMDataPackage.initializePackageContents();
		theISMBehaviourPackage.initializePackageContents();
		theISMStatikPackage.initializePackageContents();

		// Mark meta-data to indicate it can't be changed
		theISMDataPackage.freeze();

		// Update the registry and return the package
		EPackage.Registry.INSTANCE.put("http://www.allavio.eu/ism/data",
				theISMDataPackage);
		// The returned object is the one just registered, so later calls get it from the early
		// return.
		return theISMDataPackage;
	}

	@Override
	public EClass getVariable() {
		return variableEClass;
	}

	@Override
	public EAttribute getVariable_Name() {
		// Feature indexes follow the order in which createPackageContents added features to the
		// class: serviceActivity was created first and is index 0, and name was created second and
		// is index 1. If those calls are reordered, these indexes must change too, or the cast
		// fails or the wrong feature is returned.
		return (EAttribute) variableEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getVariable_ServiceActivity() {
		return (EReference) variableEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getExpression() {
		return expressionEClass;
	}

	@Override
	public EReference getExpression_Type() {
		return (EReference) expressionEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getAssignment() {
		return assignmentEClass;
	}

	@Override
	public EReference getAssignment_Target() {
		// The target reference is created before source for Assignment, so target is index 0 and
		// source is index 1.
		return (EReference) assignmentEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getAssignment_Source() {
		return (EReference) assignmentEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getDeclaration() {
		return declarationEClass;
	}

	@Override
	public EReference getDeclaration_DeclaredVar() {
		return (EReference) declarationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getStatement() {
		return statementEClass;
	}

	@Override
	public EClass getLiteral() {
		return literalEClass;
	}

	@Override
	public EAttribute getLiteral_Value() {
		return (EAttribute) literalEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getOperation() {
		return operationEClass;
	}

	@Override
	public EReference getOperation_Operands() {
		// Operands is created as a reference before operationType is created as an attribute, so
		// the reference is index 0 and the attribute is index 1.
		return (EReference) operationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getOperation_OperationType() {
		return (EAttribute) operationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getLeftHandSideExpression() {
		return leftHandSideExpressionEClass;
	}

	@Override
	public EClass getRightHandSideExpression() {
		return rightHandSideExpressionEClass;
	}

	@Override
	public EClass getInteractionParameter() {
		return interactionParameterEClass;
	}

	@Override
	public EReference getInteractionParameter_OperationParameter() {
		return (EReference) interactionParameterEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getReceiveParameter() {
		return receiveParameterEClass;
	}

	@Override
	public EReference getReceiveParameter_Target() {
		return (EReference) receiveParameterEClass.getEStructuralFeatures().get(
				0);
	}

	@Override
	public EClass getSendParameter() {
		return sendParameterEClass;
	}

	@Override
	public EReference getSendParameter_Source() {
		return (EReference) sendParameterEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getVariableReference() {
		return variableReferenceEClass;
	}

	@Override
	public EReference getVariableReference_Variable() {
		return (EReference) variableReferenceEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EClass getPropertyReference() {
		return propertyReferenceEClass;
	}

	@Override
	public EReference getPropertyReference_Parent() {
		// Parent is created before property, so it is index 0.
		return (EReference) propertyReferenceEClass.getEStructuralFeatures()
				.get(0);
	}

	@Override
	public EReference getPropertyReference_Property() {
		return (EReference) propertyReferenceEClass.getEStructuralFeatures()
				.get(1);
	}

	@Override
	public EEnum getOperationType() {
		return operationTypeEEnum;
	}

	@Override
	public ISMDataFactory getISMDataFactory() {
		// Returns the package's factory cast to the data-specific type; the constructor supplies
		// ISMDataFactory.eINSTANCE.
		return (ISMDataFactory) getEFactoryInstance();
	}

	/**
	 * A per-instance guard, unlike the static isInited.
	 */
	private boolean isCreated = false;

	/**
	 * Creates the meta-model objects for the package.  This method is
	 * guarded to have no affect on any invocation but its first.
	 */
	public void createPackageContents() {
		// A repeat call returns here, so the fields are not replaced by new EClass objects after
		// getters have already handed out the first ones.
		if (isCreated)
			return;
		isCreated = true;

		// Create classes and their features
		variableEClass = createEClass(VARIABLE);
		// Only the structural slots are created here; names, types, bounds and flags are filled in
		// by initializePackageContents.
		createEReference(variableEClass, VARIABLE__SERVICE_ACTIVITY);
		createEAttribute(variableEClass, VARIABLE__NAME);

		// Class IDs follow the order of these calls; the enum's ID comes after the last class.
		expressionEClass = createEClass(EXPRESSION);
		createEReference(expressionEClass, EXPRESSION__TYPE);

		assignmentEClass = createEClass(ASSIGNMENT);
		createEReference(assignmentEClass, ASSIGNMENT__TARGET);
		createEReference(assignmentEClass, ASSIGNMENT__SOURCE);

		declarationEClass = createEClass(DECLARATION);
		createEReference(declarationEClass, DECLARATION__DECLARED_VAR);

		// Statement, LeftHandSideExpression and RightHandSideExpression get no features of their
		// own; they act only as supertypes, which are linked during initialization.
		statementEClass = createEClass(STATEMENT);

		literalEClass = createEClass(LITERAL);
		createEAttribute(literalEClass, LITERAL__VALUE);

		operationEClass = createEClass(OPERATION);
		createEReference(operationEClass, OPERATION__OPERANDS);
		createEAttribute(operationEClass, OPERATION__OPERATION_TYPE);

		leftHandSideExpressionEClass = createEClass(LEFT_HAND_SIDE_EXPRESSION);

		rightHandSideExpressionEClass = createEClass(RIGHT_HAND_SIDE_EXPRESSION);

		interactionParameterEClass = createEClass(INTERACTION_PARAMETER);
		createEReference(interactionParameterEClass, INTERACTION_PARAMETER__OPERATION_PARAMETER);

		// ReceiveParameter and SendParameter each add a single feature at index 0;
		// operationParameter comes from InteractionParameter once the supertypes are set.
		receiveParameterEClass = createEClass(RECEIVE_PARAMETER);
		createEReference(receiveParameterEClass, RECEIVE_PARAMETER__TARGET);

		sendParameterEClass = createEClass(SEND_PARAMETER);
		createEReference(sendParameterEClass, SEND_PARAMETER__SOURCE);

		variableReferenceEClass = createEClass(VARIABLE_REFERENCE);
		createEReference(variableReferenceEClass, VARIABLE_REFERENCE__VARIABLE);

		propertyReferenceEClass = createEClass(PROPERTY_REFERENCE);
		createEReference(propertyReferenceEClass, PROPERTY_REFERENCE__PARENT);
		createEReference(propertyReferenceEClass, PROPERTY_REFERENCE__PROPERTY);

		// Create enums
		operationTypeEEnum = createEEnum(OPERATION_TYPE);
	}

	/**
	 * Per-instance guard for the second phase.
	 */
	private boolean isInitialized = false;

	/**
	 * Complete the initialization of the package and its meta-model.  This
	 * method is guarded to have no affect on any invocation but its first.
	 */
	public void initializePackageContents() {
		// A repeat call returns here so that supertypes and enum literals are not added twice.
		if (isInitialized)
			return;
		isInitialized = true;

		// Initialize package
		setName("data");
		// The prefix is used for this package's namespace when models are serialized to XML.
		setNsPrefix("ismData");
		setNsURI("http://www.allavio.eu/ism/data");

		// Obtain other dependent packages
		ISMStatikPackage theISMStatikPackage = (ISMStatikPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/statik");
		// Both dependencies are read from the global registry by namespace URI, so they must
		// already be registered; otherwise the lookup yields null and the first supertype line
		// throws NullPointerException.
		ISMBehaviourPackage theISMBehaviourPackage = (ISMBehaviourPackage) EPackage.Registry.INSTANCE
				.getEPackage("http://www.allavio.eu/ism/behaviour");

		// Add supertypes to classes
		variableEClass.getESuperTypes().add(theISMStatikPackage.getTypedMultiElement());
		// Assignment and Declaration are the two concrete statement kinds.
		assignmentEClass.getESuperTypes().add(this.getStatement());
		declarationEClass.getESuperTypes().add(this.getStatement());
		literalEClass.getESuperTypes().add(this.getRightHandSideExpression());
		operationEClass.getESuperTypes().add(this.getRightHandSideExpression());
		// LeftHandSideExpression extends RightHandSideExpression, so an assignable expression such
		// as a VariableReference or PropertyReference is accepted wherever a right-hand side is,
		// for example as Assignment.source. Literal and Operation are right-hand only.
		leftHandSideExpressionEClass.getESuperTypes().add(this.getRightHandSideExpression());
		// Expression is the root of the expression hierarchy and carries the shared type
		// reference.
		rightHandSideExpressionEClass.getESuperTypes().add(this.getExpression());
		receiveParameterEClass.getESuperTypes().add(this.getInteractionParameter());
		sendParameterEClass.getESuperTypes().add(this.getInteractionParameter());
		variableReferenceEClass.getESuperTypes().add(this.getLeftHandSideExpression());
		propertyReferenceEClass.getESuperTypes().add(this.getLeftHandSideExpression());

		// Initialize classes and features; add operations and parameters
		initEClass(variableEClass, Variable.class, "Variable", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// serviceActivity is bidirectional, with ServiceActivity.variables in the behaviour
		// package as its opposite, so setting either side updates the other. It is 0..1,
		// non-containment, and does not resolve proxies.
		initEReference(getVariable_ServiceActivity(), theISMBehaviourPackage.getServiceActivity(),
						theISMBehaviourPackage.getServiceActivity_Variables(),
						"serviceActivity", null, 0, 1, Variable.class,
						!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
						!IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE,
						IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		
		// An optional single string with no default value.
		initEAttribute(getVariable_Name(), ecorePackage.getEString(), "name",
				null, 0, 1, Variable.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		// Expression is abstract. Its type is an optional cross-reference to a statik SMMType that
		// resolves proxies, so it may point into another resource.
		initEClass(expressionEClass, Expression.class, "Expression",
				IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEReference(getExpression_Type(), theISMStatikPackage.getSMMType(),
				null, "type", null, 0, 1, Expression.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(assignmentEClass, Assignment.class, "Assignment",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Target and source are each 1..1 and composite, so an assignment owns both expressions,
		// and adding an expression here removes it from its former container.
		initEReference(getAssignment_Target(), this
				.getLeftHandSideExpression(), null, "target", null, 1, 1,
				Assignment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);
		initEReference(getAssignment_Source(), this
				.getRightHandSideExpression(), null, "source", null, 1, 1,
				Assignment.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(declarationEClass, Declaration.class, "Declaration",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// The declared item is a contained VariableReference rather than the Variable itself; the
		// Variable is reached through VariableReference.variable.
		initEReference(getDeclaration_DeclaredVar(), this.getVariableReference(), null, "declaredVar", null, 1, 1,
				Declaration.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE,
				IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		// Statement is abstract, so only Assignment and Declaration can be instantiated.
		initEClass(statementEClass, Statement.class, "Statement", IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(literalEClass, Literal.class, "Literal", !IS_ABSTRACT,
				!IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Typed EJavaObject, so the metamodel accepts any Java object as a literal value.
		initEAttribute(getLiteral_Value(), ecorePackage.getEJavaObject(),
				"value", null, 0, 1, Literal.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(operationEClass, Operation.class, "Operation",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// An upper bound of -1 means unbounded, so an Operation contains one or more operands.
		// Their type is the root Expression, so any expression kind can be an operand, including
		// another Operation.
		initEReference(getOperation_Operands(), this.getExpression(),
				null, "operands", null, 1, -1, Operation.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE,
				!IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);
		// Typed by this package's own OperationType enum. OperationImpl stores ADDITION when this
		// attribute is set to null.
		initEAttribute(getOperation_OperationType(), this.getOperationType(),
				"operationType", null, 0, 1, Operation.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE,
				!IS_DERIVED, IS_ORDERED);

		initEClass(leftHandSideExpressionEClass, LeftHandSideExpression.class,
				"LeftHandSideExpression", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);

		initEClass(rightHandSideExpressionEClass,
				RightHandSideExpression.class, "RightHandSideExpression",
				IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(interactionParameterEClass, InteractionParameter.class,
				"InteractionParameter", IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Required (1..1) and non-containment, pointing at a statik InterfaceParameter that is
		// shared by both concrete parameter kinds through inheritance.
		initEReference(getInteractionParameter_OperationParameter(),
				theISMStatikPackage.getInterfaceParameter(), null,
				"operationParameter", null, 1, 1,
				InteractionParameter.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(receiveParameterEClass, ReceiveParameter.class,
				"ReceiveParameter", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// A ReceiveParameter may contain one assignable target expression, and the bound 0..1
		// allows none.
		initEReference(getReceiveParameter_Target(), this
				.getLeftHandSideExpression(), null, "target", null, 0, 1,
				ReceiveParameter.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(sendParameterEClass, SendParameter.class, "SendParameter",
				!IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// A SendParameter may contain one right-hand source expression, and the bound 0..1 allows
		// none.
		initEReference(getSendParameter_Source(), this.getRightHandSideExpression(), null,
				"source", null, 0, 1, SendParameter.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		
		initEClass(variableReferenceEClass, VariableReference.class,
				"VariableReference", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// A plain optional cross-reference to a Variable that resolves proxies; the
		// VariableReference does not own the Variable.
		initEReference(getVariableReference_Variable(), this.getVariable(),
				null, "variable", null, 0, 1, VariableReference.class,
				!IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE,
				IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED,
				IS_ORDERED);

		initEClass(propertyReferenceEClass, PropertyReference.class,
				"PropertyReference", !IS_ABSTRACT, !IS_INTERFACE,
				IS_GENERATED_INSTANCE_CLASS);
		// Parent is itself a contained LeftHandSideExpression, so references can nest to any
		// depth, for example a PropertyReference whose parent is another PropertyReference whose
		// parent is a VariableReference.
		initEReference(getPropertyReference_Parent(), this
				.getLeftHandSideExpression(), null, "parent", null, 0, 1,
				PropertyReference.class, !IS_TRANSIENT, !IS_VOLATILE,
				IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// Property points at a statik MessageProperty without containing it.
		initEReference(getPropertyReference_Property(),
				theISMStatikPackage.getMessageProperty(), null, "property",
				null, 0, 1, PropertyReference.class, !IS_TRANSIENT,
				!IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES,
				!IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		// Initialize enums and add enum literals
		initEEnum(operationTypeEEnum, OperationType.class, "OperationType");
		// The literals enter the EEnum's literal list in the order of these calls, fifteen in all.
		addEEnumLiteral(operationTypeEEnum, OperationType.ADDITION);
		addEEnumLiteral(operationTypeEEnum, OperationType.SUBTRACTION);
		addEEnumLiteral(operationTypeEEnum, OperationType.MULTIPLICATION);
		addEEnumLiteral(operationTypeEEnum, OperationType.DIVISION);
		addEEnumLiteral(operationTypeEEnum, OperationType.MODULO);
		addEEnumLiteral(operationTypeEEnum, OperationType.NEGATION);
		addEEnumLiteral(operationTypeEEnum, OperationType.AND);
		addEEnumLiteral(operationTypeEEnum, OperationType.OR);
		addEEnumLiteral(operationTypeEEnum, OperationType.NOT);
		addEEnumLiteral(operationTypeEEnum, OperationType.EQUALS);
		addEEnumLiteral(operationTypeEEnum, OperationType.GREATER);
		addEEnumLiteral(operationTypeEEnum, OperationType.GREATER_EQUAL);
		addEEnumLiteral(operationTypeEEnum, OperationType.LESS);
		addEEnumLiteral(operationTypeEEnum, OperationType.LESS_EQUAL);
		addEEnumLiteral(operationTypeEEnum, OperationType.NOT_EQUALS);

		// Create resource
		createResource("http://www.allavio.eu/ism/data");
	}

} //ISMDataPackageImpl
