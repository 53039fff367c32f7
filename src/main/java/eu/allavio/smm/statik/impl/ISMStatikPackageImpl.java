/*
 * Builds the statik Ecore metamodel in memory and registers it under its namespace URI. init is
 * the entry point: it gets or creates the package, asks the behaviour and data packages for their
 * instances, and then runs two phases across all three. In the first phase, createPackageContents
 * makes every EClass and its features. In the second, initializePackageContents sets their names,
 * supertypes, types and bounds, including references into the behaviour package. The feature
 * getters find features by position, so they rely on the order of the create calls.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.impl.ISMBehaviourPackageImpl;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.impl.ISMDataPackageImpl;
import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.DateType;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.IntegerType;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.NullType;
import eu.allavio.smm.statik.OutParameter;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.PrimitiveType;
import eu.allavio.smm.statik.ProvidedService;
import eu.allavio.smm.statik.RealType;
import eu.allavio.smm.statik.RequiredService;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.smm.statik.StringType;
import eu.allavio.smm.statik.TypedMultiElement;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class ISMStatikPackageImpl extends EPackageImpl implements ISMStatikPackage {
	
	/**
	 * Each EClass field stays null until createPackageContents assigns it, so every getter returns
	 * null before that phase has run.
	 */
	private EClass smmTypeEClass = null;

	
	private EClass primitiveTypeEClass = null;

	
	private EClass stringTypeEClass = null;

	
	private EClass booleanTypeEClass = null;

	
	private EClass integerTypeEClass = null;

	
	private EClass realTypeEClass = null;

	
	private EClass dateTypeEClass = null;

	
	private EClass messageTypeEClass = null;

	
	private EClass messagePropertyEClass = null;

	
	private EClass nullTypeEClass = null;

	
	private EClass serviceEClass = null;

	
	private EClass interfaceOperationEClass = null;

	
	private EClass interfaceTypeEClass = null;

	
	private EClass providedServiceEClass = null;

	
	private EClass requiredServiceEClass = null;

	
	private EClass interfaceParameterEClass = null;

	
	private EClass inParameterEClass = null;

	
	private EClass outParameterEClass = null;

	
	private EClass participantEClass = null;

	
	private EClass exceptionTypeEClass = null;

	
	private EClass typedMultiElementEClass = null;

	
	/**
	 * The constructor is private, so only init creates an instance. It hands the namespace URI and
	 * the factory singleton to EPackageImpl, and getISMStatikFactory later casts that factory
	 * back.
	 */
	private ISMStatikPackageImpl() {
		super("http://www.allavio.eu/ism/statik", ISMStatikFactory.eINSTANCE);
	}

	
	/**
	 * The flag is static, so it covers the whole class. Once init has run, each later call just
	 * returns the package already in the global registry.
	 */
	private static boolean isInited = false;


	public static ISMStatikPackage init() {
		if (isInited) return (ISMStatikPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/statik");

		// EPackage.Registry is a map, and its raw get does not resolve a descriptor. The existing
		// entry is reused only if it is already this implementation class; otherwise a new
		// instance is built.
		ISMStatikPackageImpl theISMStatikPackage = (ISMStatikPackageImpl)(EPackage.Registry.INSTANCE.get("http://www.allavio.eu/ism/statik") instanceof ISMStatikPackageImpl ? EPackage.Registry.INSTANCE.get("http://www.allavio.eu/ism/statik") : new ISMStatikPackageImpl());

		// The flag is set before the other packages are obtained, so a second call to init made
		// during those lookups skips construction.
		isInited = true;

		ISMBehaviourPackageImpl theISMBehaviourPackage = (ISMBehaviourPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/behaviour") instanceof ISMBehaviourPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/behaviour") : ISMBehaviourPackage.eINSTANCE);
		ISMDataPackageImpl theISMDataPackage = (ISMDataPackageImpl)(EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/data") instanceof ISMDataPackageImpl ? EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/data") : ISMDataPackage.eINSTANCE);

		// Every package's contents are created before any package is initialized. Initialization
		// here looks up classifiers and features of the behaviour package, which must already
		// exist as objects.
		theISMStatikPackage.createPackageContents();

		theISMBehaviourPackage.createPackageContents();
		theISMDataPackage.createPackageContents();

		theISMStatikPackage.initializePackageContents();

		theISMBehaviourPackage.initializePackageContents();
		theISMDataPackage.initializePackageContents();

		theISMStatikPackage.freeze();

		
		// The package is registered only after it is fully initialized and frozen, so a lookup by
		// URI never returns a half-built metamodel.
		EPackage.Registry.INSTANCE.put("http://www.allavio.eu/ism/statik", theISMStatikPackage);
		return theISMStatikPackage;
	}


	@Override
	public EClass getSMMType() {
		return smmTypeEClass;
	}

	/**
	 * getEStructuralFeatures lists only the features declared on the class itself, not inherited
	 * ones. Its positions follow the order of the createEAttribute and createEReference calls, and
	 * name is the only feature created for SMMType, so it sits at 0.
	 */
	@Override
	public EAttribute getSMMType_Name() {
		return (EAttribute)smmTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getPrimitiveType() {
		return primitiveTypeEClass;
	}
	

	@Override
	public EClass getStringType() {
		return stringTypeEClass;
	}
	

	@Override
	public EClass getBooleanType() {
		return booleanTypeEClass;
	}
	

	@Override
	public EClass getIntegerType() {
		return integerTypeEClass;
	}
	

	@Override
	public EClass getRealType() {
		return realTypeEClass;
	}
	

	@Override
	public EClass getDateType() {
		return dateTypeEClass;
	}
	

	@Override
	public EClass getMessageType() {
		return messageTypeEClass;
	}

	/**
	 * MessageType declares only properties, so that reference is at index 0.
	 */
	@Override
	public EReference getMessageType_Properties() {
		return (EReference)messageTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getMessageProperty() {
		return messagePropertyEClass;
	}

	@Override
	public EAttribute getMessageProperty_Identifier() {
		return (EAttribute)messagePropertyEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EClass getNullType() {
		return nullTypeEClass;
	}
	

	@Override
	public EClass getService() {
		return serviceEClass;
	}

	/**
	 * Service features are created as name, interface, protocol, so they sit at 0, 1 and 2.
	 * Reordering those create calls would shift each of these three getters.
	 */
	@Override
	public EAttribute getService_Name() {
		return (EAttribute)serviceEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getService_Interface() {
		return (EReference)serviceEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getService_Protocol() {
		return (EReference)serviceEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getInterfaceOperation() {
		return interfaceOperationEClass;
	}

	/**
	 * InterfaceOperation creates two references before its attribute, so usedIn is 0, parameters
	 * is 1 and name is 2.
	 */
	@Override
	public EReference getInterfaceOperation_UsedIn() {
		return (EReference)interfaceOperationEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getInterfaceOperation_Parameters() {
		return (EReference)interfaceOperationEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getInterfaceOperation_Name() {
		return (EAttribute)interfaceOperationEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EClass getInterfaceType() {
		return interfaceTypeEClass;
	}

	@Override
	public EReference getInterfaceType_Used() {
		return (EReference)interfaceTypeEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getInterfaceType_Implemented() {
		return (EReference)interfaceTypeEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getProvidedService() {
		return providedServiceEClass;
	}
	

	@Override
	public EClass getRequiredService() {
		return requiredServiceEClass;
	}
	

	@Override
	public EClass getInterfaceParameter() {
		return interfaceParameterEClass;
	}

	/**
	 * InterfaceParameter inherits min, max, isOrdered and type from TypedMultiElement, but only
	 * its own features are counted, so name is still at 0.
	 */
	@Override
	public EAttribute getInterfaceParameter_Name() {
		return (EAttribute)interfaceParameterEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getInterfaceParameter_Operation() {
		return (EReference)interfaceParameterEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EClass getInParameter() {
		return inParameterEClass;
	}
	

	@Override
	public EClass getOutParameter() {
		return outParameterEClass;
	}
	

	@Override
	public EClass getParticipant() {
		return participantEClass;
	}

	/**
	 * Participant creates three references first, so the name attribute ends up at index 3.
	 */
	@Override
	public EReference getParticipant_Partners() {
		return (EReference)participantEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EReference getParticipant_Behaviours() {
		return (EReference)participantEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EReference getParticipant_Types() {
		return (EReference)participantEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EAttribute getParticipant_Name() {
		return (EAttribute)participantEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public EClass getExceptionType() {
		return exceptionTypeEClass;
	}
	

	@Override
	public EClass getTypedMultiElement() {
		return typedMultiElementEClass;
	}

	/**
	 * TypedMultiElement features are at min 0, max 1, isOrdered 2 and type 3, matching their
	 * creation order.
	 */
	@Override
	public EAttribute getTypedMultiElement_Min() {
		return (EAttribute)typedMultiElementEClass.getEStructuralFeatures().get(0);
	}

	@Override
	public EAttribute getTypedMultiElement_Max() {
		return (EAttribute)typedMultiElementEClass.getEStructuralFeatures().get(1);
	}

	@Override
	public EAttribute getTypedMultiElement_IsOrdered() {
		return (EAttribute)typedMultiElementEClass.getEStructuralFeatures().get(2);
	}

	@Override
	public EReference getTypedMultiElement_Type() {
		return (EReference)typedMultiElementEClass.getEStructuralFeatures().get(3);
	}

	@Override
	public ISMStatikFactory getISMStatikFactory() {
		return (ISMStatikFactory)getEFactoryInstance();
	}

	
	/**
	 * The guard lets createPackageContents be called more than once without creating a second set
	 * of EClass objects.
	 */
	private boolean isCreated = false;

	
	/**
	 * This phase only creates the EClass objects and their features, keyed by the classifier and
	 * feature id constants. Names, supertypes and types stay unset until initializePackageContents
	 * runs.
	 */
	public void createPackageContents() {
		if (isCreated) return;
		isCreated = true;

		// Feature ids count inherited features first
		smmTypeEClass = createEClass(SMM_TYPE);
		// Classifier ids follow the order of the createEClass calls.
		createEAttribute(smmTypeEClass, SMM_TYPE__NAME);

		// PrimitiveType and its subclasses declare no features of their own; they get name once
		// SMMType is set as their supertype.
		primitiveTypeEClass = createEClass(PRIMITIVE_TYPE);

		stringTypeEClass = createEClass(STRING_TYPE);

		booleanTypeEClass = createEClass(BOOLEAN_TYPE);

		integerTypeEClass = createEClass(INTEGER_TYPE);

		realTypeEClass = createEClass(REAL_TYPE);

		dateTypeEClass = createEClass(DATE_TYPE);

		messageTypeEClass = createEClass(MESSAGE_TYPE);
		createEReference(messageTypeEClass, MESSAGE_TYPE__PROPERTIES);

		messagePropertyEClass = createEClass(MESSAGE_PROPERTY);
		createEAttribute(messagePropertyEClass, MESSAGE_PROPERTY__IDENTIFIER);

		nullTypeEClass = createEClass(NULL_TYPE);

		serviceEClass = createEClass(SERVICE);
		createEAttribute(serviceEClass, SERVICE__NAME);
		createEReference(serviceEClass, SERVICE__INTERFACE);
		createEReference(serviceEClass, SERVICE__PROTOCOL);

		// The attribute here is created after the references, which gives it index 2 in the
		// getter.
		interfaceOperationEClass = createEClass(INTERFACE_OPERATION);
		createEReference(interfaceOperationEClass, INTERFACE_OPERATION__USED_IN);
		createEReference(interfaceOperationEClass, INTERFACE_OPERATION__PARAMETERS);
		createEAttribute(interfaceOperationEClass, INTERFACE_OPERATION__NAME);

		interfaceTypeEClass = createEClass(INTERFACE_TYPE);
		createEReference(interfaceTypeEClass, INTERFACE_TYPE__USED);
		createEReference(interfaceTypeEClass, INTERFACE_TYPE__IMPLEMENTED);

		providedServiceEClass = createEClass(PROVIDED_SERVICE);

		requiredServiceEClass = createEClass(REQUIRED_SERVICE);

		interfaceParameterEClass = createEClass(INTERFACE_PARAMETER);
		createEAttribute(interfaceParameterEClass, INTERFACE_PARAMETER__NAME);
		createEReference(interfaceParameterEClass, INTERFACE_PARAMETER__OPERATION);

		inParameterEClass = createEClass(IN_PARAMETER);

		outParameterEClass = createEClass(OUT_PARAMETER);

		participantEClass = createEClass(PARTICIPANT);
		createEReference(participantEClass, PARTICIPANT__PARTNERS);
		createEReference(participantEClass, PARTICIPANT__BEHAVIOURS);
		createEReference(participantEClass, PARTICIPANT__TYPES);
		createEAttribute(participantEClass, PARTICIPANT__NAME);

		exceptionTypeEClass = createEClass(EXCEPTION_TYPE);

		// Four features are created here, and their order fixes the indices used by the
		// TypedMultiElement getters.
		typedMultiElementEClass = createEClass(TYPED_MULTI_ELEMENT);
		createEAttribute(typedMultiElementEClass, TYPED_MULTI_ELEMENT__MIN);
		createEAttribute(typedMultiElementEClass, TYPED_MULTI_ELEMENT__MAX);
		createEAttribute(typedMultiElementEClass, TYPED_MULTI_ELEMENT__IS_ORDERED);
		createEReference(typedMultiElementEClass, TYPED_MULTI_ELEMENT__TYPE);
	}

	
	/**
	 * The guard keeps a repeated call from adding the supertypes again.
	 */
	private boolean isInitialized = false;

	
	/**
	 * This phase needs every EClass and feature from createPackageContents, because the getters it
	 * calls read those fields and lists.
	 */
	public void initializePackageContents() {
		if (isInitialized) return;
		isInitialized = true;

		
		setName("statik");
		setNsPrefix("ismStatik");
		setNsURI("http://www.allavio.eu/ism/statik");

		
		// The behaviour package must already be in the registry here. If it were not, the later
		// calls such as getServiceProtocol would throw a NullPointerException.
		ISMBehaviourPackage theISMBehaviourPackage = (ISMBehaviourPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/behaviour");

		
		// SMMType is the root for PrimitiveType, MessageType, NullType, InterfaceType and
		// ExceptionType. PrimitiveType is the parent of the five value types, and Service is the
		// parent of the provided and required kinds. TypedMultiElement is the parent of
		// MessageProperty and InterfaceParameter, and InterfaceParameter is the parent of the in
		// and out kinds.
		primitiveTypeEClass.getESuperTypes().add(this.getSMMType());
		stringTypeEClass.getESuperTypes().add(this.getPrimitiveType());
		booleanTypeEClass.getESuperTypes().add(this.getPrimitiveType());
		integerTypeEClass.getESuperTypes().add(this.getPrimitiveType());
		realTypeEClass.getESuperTypes().add(this.getPrimitiveType());
		dateTypeEClass.getESuperTypes().add(this.getPrimitiveType());
		messageTypeEClass.getESuperTypes().add(this.getSMMType());
		messagePropertyEClass.getESuperTypes().add(this.getTypedMultiElement());
		nullTypeEClass.getESuperTypes().add(this.getSMMType());
		interfaceTypeEClass.getESuperTypes().add(this.getSMMType());
		providedServiceEClass.getESuperTypes().add(this.getService());
		requiredServiceEClass.getESuperTypes().add(this.getService());
		interfaceParameterEClass.getESuperTypes().add(this.getTypedMultiElement());
		inParameterEClass.getESuperTypes().add(this.getInterfaceParameter());
		outParameterEClass.getESuperTypes().add(this.getInterfaceParameter());
		exceptionTypeEClass.getESuperTypes().add(this.getSMMType());

		
		// SMMType is abstract, so only its subclasses can be instantiated. Its name is an optional
		// single String with no default.
		initEClass(smmTypeEClass, SMMType.class, "SMMType", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getSMMType_Name(), ecorePackage.getEString(), "name", null, 0, 1, SMMType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(primitiveTypeEClass, PrimitiveType.class, "PrimitiveType", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(stringTypeEClass, StringType.class, "StringType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(booleanTypeEClass, BooleanType.class, "BooleanType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(integerTypeEClass, IntegerType.class, "IntegerType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(realTypeEClass, RealType.class, "RealType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(dateTypeEClass, DateType.class, "DateType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(messageTypeEClass, MessageType.class, "MessageType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// properties is a containment list with upper bound -1, meaning unbounded, and no
		// opposite. Contained objects are not resolved as proxies.
		initEReference(getMessageType_Properties(), this.getMessageProperty(), null, "properties", null, 0, -1, MessageType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(messagePropertyEClass, MessageProperty.class, "MessageProperty", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getMessageProperty_Identifier(), ecorePackage.getEString(), "identifier", null, 0, 1, MessageProperty.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(nullTypeEClass, NullType.class, "NullType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(serviceEClass, Service.class, "Service", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getService_Name(), ecorePackage.getEString(), "name", null, 0, 1, Service.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// interface is a plain cross-reference that resolves proxies, so it can point to an
		// InterfaceType in another resource. protocol instead contains a ServiceProtocol from the
		// behaviour package.
		initEReference(getService_Interface(), this.getInterfaceType(), null, "interface", null, 0, 1, Service.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getService_Protocol(), theISMBehaviourPackage.getServiceProtocol(), null, "protocol", null, 0, 1, Service.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(interfaceOperationEClass, InterfaceOperation.class, "InterfaceOperation", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// usedIn is paired with ServiceInteraction.operation, so setting either end updates the
		// other. It does not contain the interactions.
		initEReference(getInterfaceOperation_UsedIn(), theISMBehaviourPackage.getServiceInteraction(), theISMBehaviourPackage.getServiceInteraction_Operation(), "usedIn", null, 0, -1, InterfaceOperation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// parameters contains its parameters and is paired with InterfaceParameter.operation.
		// Adding a parameter here therefore sets its operation, and removing it clears that
		// operation.
		initEReference(getInterfaceOperation_Parameters(), this.getInterfaceParameter(), this.getInterfaceParameter_Operation(), "parameters", null, 0, -1, InterfaceOperation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getInterfaceOperation_Name(), ecorePackage.getEString(), "name", null, 0, 1, InterfaceOperation.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(interfaceTypeEClass, InterfaceType.class, "InterfaceType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// used and implemented are both containments of InterfaceOperation. An object can have
		// only one container, so adding an operation held in used to implemented moves it out of
		// used.
		initEReference(getInterfaceType_Used(), this.getInterfaceOperation(), null, "used", null, 0, -1, InterfaceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getInterfaceType_Implemented(), this.getInterfaceOperation(), null, "implemented", null, 0, -1, InterfaceType.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(providedServiceEClass, ProvidedService.class, "ProvidedService", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(requiredServiceEClass, RequiredService.class, "RequiredService", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(interfaceParameterEClass, InterfaceParameter.class, "InterfaceParameter", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		initEAttribute(getInterfaceParameter_Name(), ecorePackage.getEString(), "name", null, 0, 1, InterfaceParameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// operation has a lower bound of 1, so a parameter without an owning operation fails
		// validation. It does not resolve proxies because the parameter sits inside that
		// operation.
		initEReference(getInterfaceParameter_Operation(), this.getInterfaceOperation(), this.getInterfaceOperation_Parameters(), "operation", null, 1, 1, InterfaceParameter.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(inParameterEClass, InParameter.class, "InParameter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(outParameterEClass, OutParameter.class, "OutParameter", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(participantEClass, Participant.class, "Participant", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// Participant contains its services, its activities and its types. behaviours is paired
		// with ServiceActivity.participant, so each contained activity points back to its owner.
		initEReference(getParticipant_Partners(), this.getService(), null, "partners", null, 0, -1, Participant.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getParticipant_Behaviours(), theISMBehaviourPackage.getServiceActivity(), theISMBehaviourPackage.getServiceActivity_Participant(), "behaviours", null, 0, -1, Participant.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEReference(getParticipant_Types(), this.getSMMType(), null, "types", null, 0, -1, Participant.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getParticipant_Name(), ecorePackage.getEString(), "name", null, 0, 1, Participant.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		initEClass(exceptionTypeEClass, ExceptionType.class, "ExceptionType", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

		initEClass(typedMultiElementEClass, TypedMultiElement.class, "TypedMultiElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
		// min and max both default to "1", so a new element is single-valued, [1..1], until they
		// are changed. isOrdered defaults to "false".
		initEAttribute(getTypedMultiElement_Min(), ecorePackage.getEInt(), "min", "1", 0, 1, TypedMultiElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTypedMultiElement_Max(), ecorePackage.getEInt(), "max", "1", 0, 1, TypedMultiElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		initEAttribute(getTypedMultiElement_IsOrdered(), ecorePackage.getEBoolean(), "isOrdered", "false", 0, 1, TypedMultiElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
		// type is required (1..1) and is a non-containment reference that resolves proxies, so the
		// SMMType it names lives elsewhere, for example in a Participant's types.
		initEReference(getTypedMultiElement_Type(), this.getSMMType(), null, "type", null, 1, 1, TypedMultiElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

		
		// Putting the package in a resource with its namespace URI lets references to its
		// classifiers serialize against that URI.
		createResource("http://www.allavio.eu/ism/statik");
	}

}
