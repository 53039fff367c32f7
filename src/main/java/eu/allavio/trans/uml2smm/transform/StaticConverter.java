/*
 * Builds the static SMM participant from a participant class. Each service or request port becomes
 * a provided or required service, typed by an interface type that is built once per service
 * interface class from its implemented and used UML interfaces. Parameter and exception types are
 * added to the participant through SMMUtil while operations are converted, and protocol state
 * machines go to ProtocolConverter once the interface type is complete. The two-argument convert
 * then adds behaviours through BehaviourConverter, which looks up the partners and types made
 * here.
 */
package eu.allavio.trans.uml2smm.transform;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.uml2smm.SMMUtil;
import eu.allavio.trans.uml2smm.StereotypeUtil;
import eu.allavio.trans.uml2smm.StereotypeUtil.StereoType;

import java.util.List;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Interface;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Parameter;
import org.eclipse.uml2.uml.ParameterDirectionKind;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.ProtocolStateMachine;
import org.eclipse.uml2.uml.Type;

/**
 * Converts the static part of a UML participant: its services, their interface types with
 * operations, the data types these use, and the service protocols.
 */
public class StaticConverter {

	/**
	 * Converts the given participant class into an SMM participant without behaviours.
	 * 
	 * @param participantClass	a class stereotyped as participant
	 * @return the SMM participant
	 * @throws TransformationException if the class is no participant, a service port is not typed
	 * 		by a service interface, or a type cannot be converted.
	 */
	public static Participant convert(org.eclipse.uml2.uml.Class participantClass) throws TransformationException {
		// Checked first, so a non-participant fails before anything is created.
		if (!StereotypeUtil.hasStereotype(participantClass, StereoType.PARTICIPANT))
			throw new TransformationException("The class " + participantClass.getQualifiedName() + " is not a participant.");
		Participant participant = ISMStatikFactory.eINSTANCE.createParticipant();
		participant.setName(participantClass.getName());

		for (Port port : participantClass.getOwnedPorts()) {
			Service service;
			if (StereotypeUtil.hasStereotype(port, StereoType.SERVICE)) {
				service = ISMStatikFactory.eINSTANCE.createProvidedService();
			} else if (StereotypeUtil.hasStereotype(port, StereoType.REQUEST)) {
				service = ISMStatikFactory.eINSTANCE.createRequiredService();
			} else {
				// Ports with neither stereotype are skipped; a port with both becomes a provided
				// service, since service is checked first.
				continue;
			}
			Type portType = port.getType();
			if (!(portType instanceof org.eclipse.uml2.uml.Class) || !StereotypeUtil.hasStereotype(portType, StereoType.SERVICEINTERFACE))
				throw new TransformationException("The type of port " + port.getQualifiedName() + " is not a service interface.");
			org.eclipse.uml2.uml.Class serviceInterface = (org.eclipse.uml2.uml.Class) portType;
			service.setName(port.getName());
			// Partners follow the order of the class's owned ports, which is the order
			// BehaviourConverter searches when a send names no port.
			participant.getPartners().add(service);

			// Ports of the same type share one interface type; its protocols are converted once.
			SMMType known = SMMUtil.resolveType(participant, serviceInterface.getName());
			// The lookup is by the interface class's name, so two classes with the same name share
			// the first one's interface type.
			if (known instanceof InterfaceType) {
				service.setInterface((InterfaceType) known);
				continue;
			}
			InterfaceType interfaceType = ISMStatikFactory.eINSTANCE.createInterfaceType();
			interfaceType.setName(serviceInterface.getName());
			// Registered before its operations are added, so a later port of the same type finds
			// it through the lookup above.
			participant.getTypes().add(interfaceType);
			service.setInterface(interfaceType);
			// Implemented interfaces fill the implemented list and used interfaces the used list;
			// BehaviourConverter searches both.
			addOperations(participant, serviceInterface.getImplementedInterfaces(), interfaceType.getImplemented());
			addOperations(participant, serviceInterface.getUsedInterfaces(), interfaceType.getUsed());

			for (Behavior behavior : serviceInterface.getOwnedBehaviors()) {
				if (behavior instanceof ProtocolStateMachine)
					ProtocolConverter.convert(participant, serviceInterface, (ProtocolStateMachine) behavior);
			}
		}
		return participant;
	}

	/**
	 * Converts the given participant class, with the given activities as its behaviours.
	 */
	public static Participant convert(org.eclipse.uml2.uml.Class participantClass, List<Activity> activities)
			throws TransformationException {
		Participant participant = convert(participantClass);
		for (Activity activity : activities) {
			BehaviourConverter.convert(participant, activity);
		}
		return participant;
	}

	/**
	 * Converts the operations of the given interfaces, with their parameters and raised
	 * exceptions.
	 */
	private static void addOperations(Participant participant, List<Interface> interfaces, List<InterfaceOperation> operations)
			throws TransformationException {
		for (Interface umlInterface : interfaces) {
			for (Operation umlOperation : umlInterface.getOwnedOperations()) {
				InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
				operation.setName(umlOperation.getName());
				for (Parameter umlParameter : umlOperation.getOwnedParameters()) {
					ParameterDirectionKind direction = umlParameter.getDirection();
					// IN gives an in parameter, OUT and RETURN give an out parameter, and INOUT
					// gives both, e.g. an inout parameter x yields an in x and an out x on the
					// same operation.
					if (direction != ParameterDirectionKind.OUT_LITERAL && direction != ParameterDirectionKind.RETURN_LITERAL)
						addParameter(participant, umlParameter, ISMStatikFactory.eINSTANCE.createInParameter(), operation);
					if (direction != ParameterDirectionKind.IN_LITERAL)
						addParameter(participant, umlParameter, ISMStatikFactory.eINSTANCE.createOutParameter(), operation);
				}
				for (Type exception : umlOperation.getRaisedExceptions()) {
					// Raised exceptions are only registered as participant types; the operation
					// keeps no link to them.
					SMMUtil.addExceptionType(participant, exception);
				}
				// Added after all its parameters, so operations keep the order of interfaces and
				// then of their operations.
				operations.add(operation);
			}
		}
	}

	private static void addParameter(Participant participant, Parameter umlParameter, InterfaceParameter parameter,
			InterfaceOperation operation) throws TransformationException {
		if (umlParameter.getType() == null)
			throw new TransformationException("The parameter " + umlParameter.getQualifiedName() + " has no type.");
		parameter.setName(umlParameter.getName());
		parameter.setType(SMMUtil.addType(participant, umlParameter.getType()));
		// Lower and upper bounds are copied as UML2 returns them, with an unbounded upper arriving
		// as -1.
		parameter.setMin(umlParameter.getLower());
		parameter.setMax(umlParameter.getUpper());
		parameter.setIsOrdered(umlParameter.isOrdered());
		parameter.setOperation(operation);
	}

}
