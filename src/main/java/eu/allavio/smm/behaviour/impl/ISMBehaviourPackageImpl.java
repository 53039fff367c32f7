/*
 * Builds and publishes the Ecore metadata for the behaviour model. It defines one EClass for each
 * concept, such as activities, handlers, message interactions, control structures and service
 * protocols, with their attributes, references, supertypes and multiplicities. Callers go through
 * the static init. It reuses a registered instance or creates one and obtains the data and statik
 * packages. It then runs createPackageContents on all three before any initializePackageContents,
 * so cross-package types exist before references are typed with them. The EClass fields are the
 * state filled by the first pass and read by the getters. Each feature getter finds its feature by
 * its local position, which is set by the order of the create calls.
 */
package eu.allavio.smm.behaviour.impl;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.EventHandler;
import eu.allavio.smm.behaviour.ExceptionHandler;
import eu.allavio.smm.behaviour.Handler;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.NoopTransition;
import eu.allavio.smm.behaviour.Parallel;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.PathBasedPartition;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.ReceiveReplyingTransition;
import eu.allavio.smm.behaviour.ReceivingTransition;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.ReplyingTransition;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.SendingTransition;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.ServiceInteraction;
import eu.allavio.smm.behaviour.ServiceProtocol;
import eu.allavio.smm.behaviour.SimpleElement;
import eu.allavio.smm.behaviour.Terminate;
import eu.allavio.smm.behaviour.Throw;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.impl.ISMDataPackageImpl;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.impl.ISMStatikPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.impl.EPackageImpl;

/**
 * An implementation of the model <b>Package</b>.
 */
public class ISMBehaviourPackageImpl extends EPackageImpl implements ISMBehaviourPackage {
    /**
     * Root of the element hierarchy: SimpleElement and CompositeElement are made its subtypes, and
     * it carries the name attribute and parent reference that all elements below it inherit. Like
     * every EClass field in this class, it stays null until createPackageContents runs.
     */
    private EClass serviceElementEClass = null;

    /**
     * Abstract base for leaf steps, with no features of its own. CompensateAll, Compensate,
     * ServiceInteraction, Throw, DataHandling and Terminate extend it.
     */
    private EClass simpleElementEClass = null;

    /**
     * Concrete composite that contains variables, handlers and interrupting receives, and links to
     * a participant from the statik package.
     */
    private EClass serviceActivityEClass = null;

    /**
     * Abstract composite whose subtypes are ExceptionHandler, CompensationHandler and
     * EventHandler. Its serviceActivity reference is the container side of
     * ServiceActivity.handlers.
     */
    private EClass handlerEClass = null;

    /**
     * Send, Receive and Reply all extend ServiceInteraction, and SendAndReceive extends both Send
     * and Receive.
     */
    private EClass sendEClass = null;

    /**
     * Receive adds the reply link, paired with Reply.receive, and the interrupting link back to
     * the ServiceActivity that holds it.
     */
    private EClass receiveEClass = null;

    /**
     * Has Send and Receive as supertypes, in that order, and declares no features of its own.
     */
    private EClass sendAndReceiveEClass = null;

    private EClass compensateAllEClass = null;

    /**
     * Its only reference, target, points at a ServiceActivity with no opposite, so the activity
     * keeps no record of the Compensate steps aimed at it.
     */
    private EClass compensateEClass = null;

    /**
     * Refers to the exception type to catch, a cross-reference into statik, and contains the
     * variable reference that receives the caught exception.
     */
    private EClass exceptionHandlerEClass = null;

    private EClass compensationHandlerEClass = null;

    /**
     * Abstract composite under which Decision, Parallel and Loop sit.
     */
    private EClass pathBasedPartitionEClass = null;

    /**
     * Composite guarded by a contained enterCondition expression from the data package.
     */
    private EClass pathEClass = null;

    private EClass decisionEClass = null;

    private EClass parallelEClass = null;

    /**
     * Adds a contained leaveCondition expression from the data package to what PathBasedPartition
     * provides.
     */
    private EClass loopEClass = null;

    private EClass eventHandlerEClass = null;

    /**
     * Abstract base of Send, Receive and Reply. It carries the operation, the received and sent
     * parameter lists and the required partner service.
     */
    private EClass serviceInteractionEClass = null;

    private EClass throwEClass = null;

    /**
     * Holds children, the containment side of the parent and children pair.
     */
    private EClass compositeElementEClass = null;

    private EClass replyEClass = null;

    /**
     * Contains an ordered list of statements from the data package.
     */
    private EClass dataHandlingEClass = null;

    private EClass terminateEClass = null;

    /**
     * Stands outside the element hierarchy. It contains states and transitions and names one state
     * as its start.
     */
    private EClass serviceProtocolEClass = null;

    private EClass protocolStateEClass = null;

    /**
     * Abstract base of the five transition kinds. It links an operation with a source and a target
     * state and flags whether the transition is optional.
     */
    private EClass protocolTransitionEClass = null;

    private EClass receivingTransitionEClass = null;

    private EClass sendingTransitionEClass = null;

    private EClass replyingTransitionEClass = null;

    private EClass receiveReplyingTransitionEClass = null;

    private EClass noopTransitionEClass = null;

    /**
     * Creates an instance of the model <b>Package</b>.
     * <p>Note: the correct way to create the package is via the static
     * factory method {@link #init init()}, which also performs
     * initialization of the package, or returns the registered package,
     * if one already exists.
     * @see #init()
     */
    private ISMBehaviourPackageImpl() {
        // Passes the namespace URI and the behaviour factory to EPackageImpl. The same URI string
        // is the registry key in init and is passed to setNsURI and createResource, so every copy
        // must change together.
        super("http://www.allavio.eu/ism/behaviour", ISMBehaviourFactory.eINSTANCE);
    }

    /**
     * Static, so it guards the class as a whole rather than one instance. Once it is true, init
     * only looks the package up in the registry.
     */
    private static boolean isInited = false;

    /**
     * Creates, registers, and initializes the <b>Package</b> for this
     * model, and for any others upon which it depends.
     * @see #createPackageContents()
     * @see #initializePackageContents()
     */
    public static ISMBehaviourPackage init() {
        // Repeat calls skip all building and return whatever the registry holds under the
        // namespace URI.
        if (isInited)
            return (ISMBehaviourPackage) EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/behaviour");

        // Obtain or create and register package
        ISMBehaviourPackageImpl theISMBehaviourPackage = (ISMBehaviourPackageImpl) (EPackage.Registry.INSTANCE
                .get("http://www.allavio.eu/ism/behaviour") instanceof ISMBehaviourPackageImpl
                        ? (ISMBehaviourPackageImpl) EPackage.Registry.INSTANCE.get("http://www.allavio.eu/ism/behaviour")
                        : new ISMBehaviourPackageImpl());

        // A registry entry is reused only when it is this implementation class; anything else
        // leads to a new instance. The flag is set before the dependent packages are touched, so a
        // nested call to init during the remaining steps takes the early return instead of
        // building a second package.
        isInited = true;

        // Initialize simple dependencies
        ISMStatikPackageImpl theISMStatikPackage = (ISMStatikPackageImpl) (EPackage.Registry.INSTANCE
                .getEPackage("http://www.allavio.eu/ism/statik") instanceof ISMStatikPackageImpl
                        ? EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/statik")
                        : ISMStatikPackage.eINSTANCE);
        // Uses the same pattern as statik: an implementation already in the registry is used, and
        // otherwise the interface's eINSTANCE supplies it. The cast assumes that the instance is
        // an ISMDataPackageImpl.
        ISMDataPackageImpl theISMDataPackage = (ISMDataPackageImpl) (EPackage.Registry.INSTANCE
                .getEPackage("http://www.allavio.eu/ism/data") instanceof ISMDataPackageImpl
                        ? EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/data")
                        : ISMDataPackage.eINSTANCE);

        // Create package meta-data objects
        theISMBehaviourPackage.createPackageContents();
        // All three create passes run before any initialize pass, because initializing this
        // package types references with statik and data classes such as Participant and Variable,
        // which must already exist.
        theISMStatikPackage.createPackageContents();
        theISMDataPackage.createPackageContents();

        // Initialize created meta-data
        theISMBehaviourPackage.initializePackageContents();
        // The dependent packages are initialized after this one, and of the three only this
        // package is frozen and registered below.
        theISMStatikPackage.initializePackageContents();
        theISMDataPackage.initializePackageContents();

        // Mark meta-data to indicate it can't be changed
        theISMBehaviourPackage.freeze();

        // Update the registry and return the package
        EPackage.Registry.INSTANCE.put("http://www.allavio.eu/ism/behaviour", theISMBehaviourPackage);
        // Returns the instance just registered, which later calls reach through the early return.
        return theISMBehaviourPackage;
    }


    /**
     * Returns the EClass built by createPackageContents. This and the other EClass getters return
     * null before that pass.
     */
    @Override
    public EClass getServiceElement() {
        return serviceElementEClass;
    }


    /**
     * name is the first feature created on ServiceElement, so it sits at local index 0, and parent
     * follows at index 1.
     */
    @Override
    public EAttribute getServiceElement_Name() {
        return (EAttribute)serviceElementEClass.getEStructuralFeatures().get(0);
    }


    /**
     * The cast to EReference holds only while the second create call for ServiceElement is a
     * reference. Swapping the two calls would make this getter and the name getter fail their
     * casts.
     */
    @Override
    public EReference getServiceElement_Parent() {
        return (EReference)serviceElementEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getSimpleElement() {
        return simpleElementEClass;
    }


    @Override
    public EClass getServiceActivity() {
        return serviceActivityEClass;
    }


    @Override
    public EReference getServiceActivity_Variables() {
        // Local position 0 here is SERVICE_ACTIVITY__VARIABLES in createPackageContents. If a
        // feature is inserted there, these indices must shift with it.
        return (EReference)serviceActivityEClass.getEStructuralFeatures().get(0);
    }


    /**
     * Index 1 because HANDLERS is the second reference created for ServiceActivity, after
     * VARIABLES.
     */
    @Override
    public EReference getServiceActivity_Handlers() {
        return (EReference)serviceActivityEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EReference getServiceActivity_InterruptingReceives() {
        return (EReference)serviceActivityEClass.getEStructuralFeatures().get(2);
    }


    @Override
    public EReference getServiceActivity_Participant() {
        return (EReference)serviceActivityEClass.getEStructuralFeatures().get(3);
    }


    @Override
    public EClass getHandler() {
        return handlerEClass;
    }


    /**
     * The only local feature of Handler. ExceptionHandler keeps its own features in a separate
     * list, so its getters also start at index 0.
     */
    @Override
    public EReference getHandler_ServiceActivity() {
        return (EReference)handlerEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getSend() {
        return sendEClass;
    }


    @Override
    public EClass getReceive() {
        return receiveEClass;
    }


    /**
     * Receive's local list holds reply and then interrupting; the ServiceInteraction features it
     * inherits are not in this list.
     */
    @Override
    public EReference getReceive_Reply() {
        return (EReference)receiveEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EReference getReceive_Interrupting() {
        return (EReference)receiveEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getSendAndReceive() {
        return sendAndReceiveEClass;
    }


    @Override
    public EClass getCompensateAll() {
        return compensateAllEClass;
    }


    @Override
    public EClass getCompensate() {
        return compensateEClass;
    }


    @Override
    public EReference getCompensate_Target() {
        return (EReference)compensateEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getExceptionHandler() {
        return exceptionHandlerEClass;
    }


    @Override
    public EReference getExceptionHandler_ExceptionType() {
        return (EReference)exceptionHandlerEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EReference getExceptionHandler_CaughtException() {
        return (EReference)exceptionHandlerEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getCompensationHandler() {
        return compensationHandlerEClass;
    }


    @Override
    public EClass getPathBasedPartition() {
        return pathBasedPartitionEClass;
    }


    @Override
    public EClass getPath() {
        return pathEClass;
    }


    @Override
    public EReference getPath_EnterCondition() {
        return (EReference)pathEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getDecision() {
        return decisionEClass;
    }


    @Override
    public EClass getParallel() {
        return parallelEClass;
    }


    @Override
    public EClass getLoop() {
        return loopEClass;
    }


    @Override
    public EReference getLoop_LeaveCondition() {
        return (EReference)loopEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getEventHandler() {
        return eventHandlerEClass;
    }


    @Override
    public EClass getServiceInteraction() {
        return serviceInteractionEClass;
    }


    @Override
    public EReference getServiceInteraction_Operation() {
        return (EReference)serviceInteractionEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EReference getServiceInteraction_RcvParameters() {
        return (EReference)serviceInteractionEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EReference getServiceInteraction_SndParameters() {
        return (EReference)serviceInteractionEClass.getEStructuralFeatures().get(2);
    }


    @Override
    public EReference getServiceInteraction_Partner() {
        return (EReference)serviceInteractionEClass.getEStructuralFeatures().get(3);
    }


    @Override
    public EClass getThrow() {
        return throwEClass;
    }


    @Override
    public EReference getThrow_ExceptionType() {
        // Reads Throw's own exceptionType, which is a separate feature object from
        // ExceptionHandler's even though the two share a name and a target type.
        return (EReference)throwEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getCompositeElement() {
        return compositeElementEClass;
    }


    /**
     * initializePackageContents uses this feature as the opposite of ServiceElement.parent before
     * CompositeElement itself is initialized, so it only needs to exist after the create pass.
     */
    @Override
    public EReference getCompositeElement_Children() {
        return (EReference)compositeElementEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getReply() {
        return replyEClass;
    }


    @Override
    public EReference getReply_Receive() {
        return (EReference)replyEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getDataHandling() {
        return dataHandlingEClass;
    }


    @Override
    public EReference getDataHandling_Statements() {
        return (EReference)dataHandlingEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EClass getTerminate() {
        return terminateEClass;
    }


    @Override
    public EClass getServiceProtocol() {
        return serviceProtocolEClass;
    }


    @Override
    public EReference getServiceProtocol_States() {
        return (EReference)serviceProtocolEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EReference getServiceProtocol_Transitions() {
        return (EReference)serviceProtocolEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EReference getServiceProtocol_StartState() {
        return (EReference)serviceProtocolEClass.getEStructuralFeatures().get(2);
    }


    @Override
    public EAttribute getServiceProtocol_Name() {
        return (EAttribute)serviceProtocolEClass.getEStructuralFeatures().get(3);
    }


    @Override
    public EClass getProtocolState() {
        return protocolStateEClass;
    }


    @Override
    public EAttribute getProtocolState_Name() {
        return (EAttribute)protocolStateEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EReference getProtocolState_Protocol() {
        return (EReference)protocolStateEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EClass getProtocolTransition() {
        return protocolTransitionEClass;
    }


    @Override
    public EReference getProtocolTransition_Operation() {
        return (EReference)protocolTransitionEClass.getEStructuralFeatures().get(0);
    }


    @Override
    public EAttribute getProtocolTransition_IsOptional() {
        return (EAttribute)protocolTransitionEClass.getEStructuralFeatures().get(1);
    }


    @Override
    public EReference getProtocolTransition_Source() {
        return (EReference)protocolTransitionEClass.getEStructuralFeatures().get(2);
    }


    @Override
    public EReference getProtocolTransition_Target() {
        return (EReference)protocolTransitionEClass.getEStructuralFeatures().get(3);
    }


    /**
     * Like the other four transition classes, ReceivingTransition declares no features, and all of
     * its features come from ProtocolTransition.
     */
    @Override
    public EClass getReceivingTransition() {
        return receivingTransitionEClass;
    }


    @Override
    public EClass getSendingTransition() {
        return sendingTransitionEClass;
    }


    @Override
    public EClass getReplyingTransition() {
        return replyingTransitionEClass;
    }


    @Override
    public EClass getReceiveReplyingTransition() {
        return receiveReplyingTransitionEClass;
    }


    @Override
    public EClass getNoopTransition() {
        return noopTransitionEClass;
    }


    /**
     * Casts the package's factory, which the constructor set to ISMBehaviourFactory.eINSTANCE,
     * back to its interface type.
     */
    @Override
    public ISMBehaviourFactory getISMBehaviourFactory() {
        return (ISMBehaviourFactory)getEFactoryInstance();
    }

    /**
     * Per-instance flag, unlike the static isInited. It limits the body of createPackageContents
     * to one run per package object.
     */
    private boolean isCreated = false;

    /**
     * Creates the meta-model objects for the package.  This method is
     * guarded to have no affect on any invocation but its first.
     */
    public void createPackageContents() {
        // A second run would create a fresh set of EClass objects, overwrite the fields and add
        // more classifiers to the package, leaving anything that captured the first set holding
        // detached classes.
        if (isCreated) return;
        isCreated = true;

        // Create classes and their features
        serviceElementEClass = createEClass(SERVICE_ELEMENT);
        // Each createEAttribute or createEReference call appends to the owning class's feature
        // list, so the order of calls fixes the indices the getters read. The second argument is
        // the feature ID constant, not that index.
        createEAttribute(serviceElementEClass, SERVICE_ELEMENT__NAME);
        createEReference(serviceElementEClass, SERVICE_ELEMENT__PARENT);

        // Classes without features get only createEClass here. Their supertypes, names and flags
        // are set in initializePackageContents.
        simpleElementEClass = createEClass(SIMPLE_ELEMENT);

        serviceActivityEClass = createEClass(SERVICE_ACTIVITY);
        // Feature IDs count inherited features; the getters read local positions instead.
        createEReference(serviceActivityEClass, SERVICE_ACTIVITY__VARIABLES);
        createEReference(serviceActivityEClass, SERVICE_ACTIVITY__HANDLERS);
        createEReference(serviceActivityEClass, SERVICE_ACTIVITY__INTERRUPTING_RECEIVES);
        createEReference(serviceActivityEClass, SERVICE_ACTIVITY__PARTICIPANT);

        handlerEClass = createEClass(HANDLER);
        createEReference(handlerEClass, HANDLER__SERVICE_ACTIVITY);

        sendEClass = createEClass(SEND);

        receiveEClass = createEClass(RECEIVE);
        createEReference(receiveEClass, RECEIVE__REPLY);
        createEReference(receiveEClass, RECEIVE__INTERRUPTING);

        sendAndReceiveEClass = createEClass(SEND_AND_RECEIVE);

        compensateAllEClass = createEClass(COMPENSATE_ALL);

        compensateEClass = createEClass(COMPENSATE);
        createEReference(compensateEClass, COMPENSATE__TARGET);

        // ExceptionHandler's two references take local indices 0 and 1 in its own list, regardless
        // of the one reference Handler declares.
        exceptionHandlerEClass = createEClass(EXCEPTION_HANDLER);
        createEReference(exceptionHandlerEClass, EXCEPTION_HANDLER__EXCEPTION_TYPE);
        createEReference(exceptionHandlerEClass, EXCEPTION_HANDLER__CAUGHT_EXCEPTION);

        compensationHandlerEClass = createEClass(COMPENSATION_HANDLER);

        pathBasedPartitionEClass = createEClass(PATH_BASED_PARTITION);

        pathEClass = createEClass(PATH);
        createEReference(pathEClass, PATH__ENTER_CONDITION);

        decisionEClass = createEClass(DECISION);

        parallelEClass = createEClass(PARALLEL);

        loopEClass = createEClass(LOOP);
        createEReference(loopEClass, LOOP__LEAVE_CONDITION);

        eventHandlerEClass = createEClass(EVENT_HANDLER);

        serviceInteractionEClass = createEClass(SERVICE_INTERACTION);
        // The order of these calls must match the getters, which read positions 0 to 3.
        createEReference(serviceInteractionEClass, SERVICE_INTERACTION__OPERATION);
        createEReference(serviceInteractionEClass, SERVICE_INTERACTION__RCV_PARAMETERS);
        createEReference(serviceInteractionEClass, SERVICE_INTERACTION__SND_PARAMETERS);
        createEReference(serviceInteractionEClass, SERVICE_INTERACTION__PARTNER);

        throwEClass = createEClass(THROW);
        createEReference(throwEClass, THROW__EXCEPTION_TYPE);

        compositeElementEClass = createEClass(COMPOSITE_ELEMENT);
        createEReference(compositeElementEClass, COMPOSITE_ELEMENT__CHILDREN);

        replyEClass = createEClass(REPLY);
        createEReference(replyEClass, REPLY__RECEIVE);

        dataHandlingEClass = createEClass(DATA_HANDLING);
        createEReference(dataHandlingEClass, DATA_HANDLING__STATEMENTS);

        terminateEClass = createEClass(TERMINATE);

        serviceProtocolEClass = createEClass(SERVICE_PROTOCOL);
        // ServiceProtocol has no supertype, so its feature IDs equal its getters' local positions.
        createEReference(serviceProtocolEClass, SERVICE_PROTOCOL__STATES);
        createEReference(serviceProtocolEClass, SERVICE_PROTOCOL__TRANSITIONS);
        createEReference(serviceProtocolEClass, SERVICE_PROTOCOL__START_STATE);
        // name comes after three references here, so getServiceProtocol_Name reads index 3, while
        // ServiceElement and ProtocolState keep name at index 0.
        createEAttribute(serviceProtocolEClass, SERVICE_PROTOCOL__NAME);

        protocolStateEClass = createEClass(PROTOCOL_STATE);
        // ProtocolState creates name before protocol, so its name getter reads index 0 and the
        // protocol getter reads index 1.
        createEAttribute(protocolStateEClass, PROTOCOL_STATE__NAME);
        createEReference(protocolStateEClass, PROTOCOL_STATE__PROTOCOL);

        protocolTransitionEClass = createEClass(PROTOCOL_TRANSITION);
        createEReference(protocolTransitionEClass, PROTOCOL_TRANSITION__OPERATION);
        // isOptional is created between operation and source, which puts the source and target
        // state references at indices 2 and 3.
        createEAttribute(protocolTransitionEClass, PROTOCOL_TRANSITION__IS_OPTIONAL);
        createEReference(protocolTransitionEClass, PROTOCOL_TRANSITION__SOURCE);
        createEReference(protocolTransitionEClass, PROTOCOL_TRANSITION__TARGET);

        // ReceivingTransition, SendingTransition, ReplyingTransition, ReceiveReplyingTransition
        // and NoopTransition differ only by class. They get ProtocolTransition as their supertype
        // in the next pass.
        receivingTransitionEClass = createEClass(RECEIVING_TRANSITION);

        sendingTransitionEClass = createEClass(SENDING_TRANSITION);

        replyingTransitionEClass = createEClass(REPLYING_TRANSITION);

        receiveReplyingTransitionEClass = createEClass(RECEIVE_REPLYING_TRANSITION);

        noopTransitionEClass = createEClass(NOOP_TRANSITION);
    }

    /**
     * Guards initializePackageContents the way isCreated guards the create pass. The two flags are
     * independent, so the create pass must already have run.
     */
    private boolean isInitialized = false;

    /**
     * Complete the initialization of the package and its meta-model.  This
     * method is guarded to have no affect on any invocation but its first.
     */
    public void initializePackageContents() {
        // Any later call returns here, so only the first run changes the metadata, before init
        // freezes it.
        if (isInitialized) return;
        isInitialized = true;

        // Initialize package
        setName("behaviour");
        // The prefix and namespace URI set here are what serialized models use to name this
        // package. The URI must equal the key that init registers under.
        setNsPrefix("ismBehaviour");
        setNsURI("http://www.allavio.eu/ism/behaviour");

        // Obtain other dependent packages
        ISMDataPackage theISMDataPackage = (ISMDataPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/data");
        // Both dependent packages are fetched by namespace URI and cast to their interfaces. They
        // must already be registered with their create pass done, because their classifiers type
        // several references below.
        ISMStatikPackage theISMStatikPackage = (ISMStatikPackage)EPackage.Registry.INSTANCE.getEPackage("http://www.allavio.eu/ism/statik");

        // Add supertypes to classes
        simpleElementEClass.getESuperTypes().add(this.getServiceElement());
        serviceActivityEClass.getESuperTypes().add(this.getCompositeElement());
        handlerEClass.getESuperTypes().add(this.getCompositeElement());
        sendEClass.getESuperTypes().add(this.getServiceInteraction());
        receiveEClass.getESuperTypes().add(this.getServiceInteraction());
        // SendAndReceive gets two supertypes, with Send added first. In Ecore the order of
        // supertypes sets the order of inherited features in a class's full feature list.
        sendAndReceiveEClass.getESuperTypes().add(this.getSend());
        sendAndReceiveEClass.getESuperTypes().add(this.getReceive());
        compensateAllEClass.getESuperTypes().add(this.getSimpleElement());
        compensateEClass.getESuperTypes().add(this.getSimpleElement());
        exceptionHandlerEClass.getESuperTypes().add(this.getHandler());
        compensationHandlerEClass.getESuperTypes().add(this.getHandler());
        pathBasedPartitionEClass.getESuperTypes().add(this.getCompositeElement());
        pathEClass.getESuperTypes().add(this.getCompositeElement());
        decisionEClass.getESuperTypes().add(this.getPathBasedPartition());
        parallelEClass.getESuperTypes().add(this.getPathBasedPartition());
        loopEClass.getESuperTypes().add(this.getPathBasedPartition());
        eventHandlerEClass.getESuperTypes().add(this.getHandler());
        serviceInteractionEClass.getESuperTypes().add(this.getSimpleElement());
        throwEClass.getESuperTypes().add(this.getSimpleElement());
        // CompositeElement extends ServiceElement, so every composite also carries name and parent
        // and can itself be a child of another composite.
        compositeElementEClass.getESuperTypes().add(this.getServiceElement());
        replyEClass.getESuperTypes().add(this.getServiceInteraction());
        dataHandlingEClass.getESuperTypes().add(this.getSimpleElement());
        terminateEClass.getESuperTypes().add(this.getSimpleElement());
        // The five transition classes share ProtocolTransition as their only supertype.
        receivingTransitionEClass.getESuperTypes().add(this.getProtocolTransition());
        sendingTransitionEClass.getESuperTypes().add(this.getProtocolTransition());
        replyingTransitionEClass.getESuperTypes().add(this.getProtocolTransition());
        receiveReplyingTransitionEClass.getESuperTypes().add(this.getProtocolTransition());
        noopTransitionEClass.getESuperTypes().add(this.getProtocolTransition());

        // Initialize classes and features; add operations and parameters
        initEClass(serviceElementEClass, ServiceElement.class, "ServiceElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // name is an optional single-valued EString, with bounds 0 and 1 and no default value, and
        // it is neither an ID nor unsettable.
        initEAttribute(getServiceElement_Name(), ecorePackage.getEString(), "name", null, 0, 1, ServiceElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // parent and CompositeElement.children name each other as opposites, so setting one side
        // updates the other. children is the containment side, which makes parent the container
        // link of each element.
        initEReference(getServiceElement_Parent(), this.getCompositeElement(), this.getCompositeElement_Children(), "parent", null, 0, 1, ServiceElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(simpleElementEClass, SimpleElement.class, "SimpleElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(serviceActivityEClass, ServiceActivity.class, "ServiceActivity", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Upper bound -1 means unbounded. The variables are contained by the activity and paired
        // with Variable.serviceActivity from the data package.
        initEReference(getServiceActivity_Variables(), theISMDataPackage.getVariable(), theISMDataPackage.getVariable_ServiceActivity(), "variables", null, 0, -1, ServiceActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // handlers pairs with Handler.serviceActivity, so adding a handler to this list also sets
        // that handler's serviceActivity to this activity.
        initEReference(getServiceActivity_Handlers(), this.getHandler(), this.getHandler_ServiceActivity(), "handlers", null, 0, -1, ServiceActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // interruptingReceives contains Receive elements and pairs with Receive.interrupting,
        // which points back to the activity.
        initEReference(getServiceActivity_InterruptingReceives(), this.getReceive(), this.getReceive_Interrupting(), "interruptingReceives", null, 0, -1, ServiceActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // participant is a 0..1 cross-reference whose opposite is Participant.behaviours in the
        // statik package, so the link stays consistent from both ends across the two packages.
        initEReference(getServiceActivity_Participant(), theISMStatikPackage.getParticipant(), theISMStatikPackage.getParticipant_Behaviours(), "participant", null, 0, 1, ServiceActivity.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(handlerEClass, Handler.class, "Handler", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // Container-side references such as this one, parent, interrupting and protocol are set
        // not to resolve proxies. The plain cross-references, such as reply, target, exceptionType
        // and partner, do resolve them.
        initEReference(getHandler_ServiceActivity(), this.getServiceActivity(), this.getServiceActivity_Handlers(), "serviceActivity", null, 0, 1, Handler.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(sendEClass, Send.class, "Send", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(receiveEClass, Receive.class, "Receive", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // reply and Reply.receive are mutual non-containment opposites, so linking a Receive to a
        // Reply sets both ends, and each side holds at most one partner.
        initEReference(getReceive_Reply(), this.getReply(), this.getReply_Receive(), "reply", null, 0, 1, Receive.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getReceive_Interrupting(), this.getServiceActivity(), this.getServiceActivity_InterruptingReceives(), "interrupting", null, 0, 1, Receive.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(sendAndReceiveEClass, SendAndReceive.class, "SendAndReceive", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(compensateAllEClass, CompensateAll.class, "CompensateAll", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(compensateEClass, Compensate.class, "Compensate", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getCompensate_Target(), this.getServiceActivity(), null, "target", null, 0, 1, Compensate.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(exceptionHandlerEClass, ExceptionHandler.class, "ExceptionHandler", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getExceptionHandler_ExceptionType(), theISMStatikPackage.getExceptionType(), null, "exceptionType", null, 0, 1, ExceptionHandler.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // caughtException is contained, so the variable reference object belongs to this handler
        // alone, while exceptionType only points into the statik package.
        initEReference(getExceptionHandler_CaughtException(), theISMDataPackage.getVariableReference(), null, "caughtException", null, 0, 1, ExceptionHandler.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(compensationHandlerEClass, CompensationHandler.class, "CompensationHandler", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(pathBasedPartitionEClass, PathBasedPartition.class, "PathBasedPartition", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(pathEClass, Path.class, "Path", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // The enterCondition expression is contained and optional, so a Path without one holds
        // null for this feature.
        initEReference(getPath_EnterCondition(), theISMDataPackage.getExpression(), null, "enterCondition", null, 0, 1, Path.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(decisionEClass, Decision.class, "Decision", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(parallelEClass, Parallel.class, "Parallel", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(loopEClass, Loop.class, "Loop", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getLoop_LeaveCondition(), theISMDataPackage.getExpression(), null, "leaveCondition", null, 0, 1, Loop.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(eventHandlerEClass, EventHandler.class, "EventHandler", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(serviceInteractionEClass, ServiceInteraction.class, "ServiceInteraction", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // operation pairs with InterfaceOperation.usedIn in the statik package, so each operation
        // can list the interactions that use it.
        initEReference(getServiceInteraction_Operation(), theISMStatikPackage.getInterfaceOperation(), theISMStatikPackage.getInterfaceOperation_UsedIn(), "operation", null, 0, 1, ServiceInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // Received and sent parameters are two separate contained lists of InteractionParameter,
        // and neither list has an opposite.
        initEReference(getServiceInteraction_RcvParameters(), theISMDataPackage.getInteractionParameter(), null, "rcvParameters", null, 0, -1, ServiceInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getServiceInteraction_SndParameters(), theISMDataPackage.getInteractionParameter(), null, "sndParameters", null, 0, -1, ServiceInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // partner is the only reference in this package with lower bound 1, so Ecore's
        // multiplicity check reports a ServiceInteraction without a partner service as missing a
        // required value.
        initEReference(getServiceInteraction_Partner(), theISMStatikPackage.getService(), null, "partner", null, 1, 1, ServiceInteraction.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(throwEClass, Throw.class, "Throw", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getThrow_ExceptionType(), theISMStatikPackage.getExceptionType(), null, "exceptionType", null, 0, 1, Throw.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(compositeElementEClass, CompositeElement.class, "CompositeElement", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // children is declared here with ServiceElement as its type, so any element, simple or
        // composite, can be placed in a composite.
        initEReference(getCompositeElement_Children(), this.getServiceElement(), this.getServiceElement_Parent(), "children", null, 0, -1, CompositeElement.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(replyEClass, Reply.class, "Reply", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getReply_Receive(), this.getReceive(), this.getReceive_Reply(), "receive", null, 0, 1, Reply.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(dataHandlingEClass, DataHandling.class, "DataHandling", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // statements is an ordered, contained list of Statement objects from the data package,
        // kept in insertion order.
        initEReference(getDataHandling_Statements(), theISMDataPackage.getStatement(), null, "statements", null, 0, -1, DataHandling.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(terminateEClass, Terminate.class, "Terminate", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(serviceProtocolEClass, ServiceProtocol.class, "ServiceProtocol", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        // states are contained and paired with ProtocolState.protocol. The transitions below are
        // contained too but have no opposite, so a transition has no feature leading back to its
        // protocol.
        initEReference(getServiceProtocol_States(), this.getProtocolState(), this.getProtocolState_Protocol(), "states", null, 0, -1, ServiceProtocol.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getServiceProtocol_Transitions(), this.getProtocolTransition(), null, "transitions", null, 0, -1, ServiceProtocol.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // startState is a non-containment reference to a ProtocolState. Nothing in these settings
        // ties it to one of the states contained in the same protocol.
        initEReference(getServiceProtocol_StartState(), this.getProtocolState(), null, "startState", null, 0, 1, ServiceProtocol.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getServiceProtocol_Name(), ecorePackage.getEString(), "name", null, 0, 1, ServiceProtocol.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(protocolStateEClass, ProtocolState.class, "ProtocolState", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEAttribute(getProtocolState_Name(), ecorePackage.getEString(), "name", null, 0, 1, ProtocolState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getProtocolState_Protocol(), this.getServiceProtocol(), this.getServiceProtocol_States(), "protocol", null, 0, 1, ProtocolState.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, !IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(protocolTransitionEClass, ProtocolTransition.class, "ProtocolTransition", IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);
        initEReference(getProtocolTransition_Operation(), theISMStatikPackage.getInterfaceOperation(), null, "operation", null, 0, 1, ProtocolTransition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEAttribute(getProtocolTransition_IsOptional(), ecorePackage.getEBoolean(), "isOptional", null, 0, 1, ProtocolTransition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_UNSETTABLE, !IS_ID, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        // source and target are one-way references to states, so a state does not list its
        // incoming or outgoing transitions.
        initEReference(getProtocolTransition_Source(), this.getProtocolState(), null, "source", null, 0, 1, ProtocolTransition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);
        initEReference(getProtocolTransition_Target(), this.getProtocolState(), null, "target", null, 0, 1, ProtocolTransition.class, !IS_TRANSIENT, !IS_VOLATILE, IS_CHANGEABLE, !IS_COMPOSITE, IS_RESOLVE_PROXIES, !IS_UNSETTABLE, IS_UNIQUE, !IS_DERIVED, IS_ORDERED);

        initEClass(receivingTransitionEClass, ReceivingTransition.class, "ReceivingTransition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(sendingTransitionEClass, SendingTransition.class, "SendingTransition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(replyingTransitionEClass, ReplyingTransition.class, "ReplyingTransition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        initEClass(receiveReplyingTransitionEClass, ReceiveReplyingTransition.class, "ReceiveReplyingTransition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        // NoopTransition is the last class set up. After it, the package gets a resource under its
        // namespace URI, so objects that refer to these classes can address them through that URI.
        initEClass(noopTransitionEClass, NoopTransition.class, "NoopTransition", !IS_ABSTRACT, !IS_INTERFACE, IS_GENERATED_INSTANCE_CLASS);

        // Create resource
        createResource("http://www.allavio.eu/ism/behaviour");

    }

} //ISMBehaviourPackageImpl
