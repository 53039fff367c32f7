package eu.allavio.trans.uml2smm.transform;

import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.NoopTransition;
import eu.allavio.smm.behaviour.ProtocolState;
import eu.allavio.smm.behaviour.ProtocolTransition;
import eu.allavio.smm.behaviour.ServiceProtocol;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.Service;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.Event;
import org.eclipse.uml2.uml.FinalState;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.ProtocolStateMachine;
import org.eclipse.uml2.uml.Pseudostate;
import org.eclipse.uml2.uml.PseudostateKind;
import org.eclipse.uml2.uml.ReceiveOperationEvent;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.SendOperationEvent;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Transition;
import org.eclipse.uml2.uml.Trigger;
import org.eclipse.uml2.uml.Vertex;

/**
 * Protocol conversion class
 */
public class ProtocolConverter {

	private ServiceProtocol fResultingProtocol;
	private Participant fParticipant;
	private ProtocolStateMachine fProtocol;
	
	public static ServiceProtocol convert(Participant ismParticipant, org.eclipse.uml2.uml.Class portType,
			ProtocolStateMachine protocolStateMachine) throws TransformationException 
	{
		ProtocolConverter c = new ProtocolConverter(ismParticipant, portType, protocolStateMachine);
		c.convert();
		return c.getResult();
	}
	
	/**
	 * Holds one protocol state per UML vertex, so transitions into an already converted vertex
	 * reuse its state.
	 */
	private Map<Vertex, ProtocolState> fStateMap = new HashMap<>();
	private org.eclipse.uml2.uml.Class fPortType;
	private Service fService;
	
	/**
	 * Create a converter for the given protocol state machine.
	 */
	public ProtocolConverter(Participant ismParticipant, org.eclipse.uml2.uml.Class portType,
			ProtocolStateMachine protocolStateMachine) {
		this.fParticipant = ismParticipant;
		this.fPortType = portType;
		this.fProtocol = protocolStateMachine;		
	}
	
	/**
	 * Get the result of the conversion.
	 * 
	 * @return Result Protocol for the SMM
	 */
	private ServiceProtocol getResult() {
		return fResultingProtocol;
	}
	
	/**
	 * Do the conversion.
	 * 
	 * @throws TransformationException if an error occured during the transformation process.
	 */
	private void convert() throws TransformationException {
		fService = null;
		String names = "";
		// The first partner whose interface name equals the port type name is used. The checked
		// names are collected only for the error message.
		for (Service service : fParticipant.getPartners()) {
			names += " "+service.getInterface().getName();
			if (service.getInterface().getName().equals(fPortType.getName())) {
				fService = service; break;
			}
		}
		if (null==fService) 
			throw new TransformationException("Could not find a maching SMM service for the port Type "+
					fPortType.getName()+ ". Available names are: "+names);
		
		// Get the top-level region:
		EList<Region> regions = fProtocol.getRegions();
		if (null==regions || regions.size()!=1) 
			throw new TransformationException("Need one region as child of protocol state machine "+fProtocol.getName());
			
		Region base = regions.get(0);
		// Find initial node inside it:
		EList<Vertex> subvertices = base.getSubvertices();
		Pseudostate initialVertex = getInitial(subvertices);
		if (null==initialVertex)
			throw new TransformationException("Need an initial node in protocol state machine "+fProtocol.getName());
		// Check:
		if (initialVertex.getOutgoings().size()!=1)
			throw new TransformationException("Initial node in protocol state machine + "+fProtocol.getName()+" must have exactly one outgoing link.");
		// The initial pseudostate gets no state of its own; the target of its single transition
		// becomes the start state.
		Vertex firstRealState = initialVertex.getOutgoings().get(0).getTarget();

		fResultingProtocol = ISMBehaviourFactory.eINSTANCE.createServiceProtocol();
		fResultingProtocol.setName("Protocol"+fProtocol.getName());

		// Now create an initial state:
		ProtocolState firstRealServiceProtocolState = createState(firstRealState.getName());
		fResultingProtocol.getStates().add(firstRealServiceProtocolState);
		fResultingProtocol.setStartState(firstRealServiceProtocolState);
		
		// Fill in the mapping for the first real state                               
		fStateMap.put(firstRealState, firstRealServiceProtocolState);
		goFigure(firstRealState);
		fService.setProtocol(fResultingProtocol);
	}

	/**
	 * Recursive function for the transformation of a protocol.
	 * Called on a source vertex. Creates then all outgoing states from this one.
	 * 
	 * @param vertex							A vertex from the UML source.
	 * @throws TransformationException			On any transformation error.
	 */
	private void goFigure(Vertex vertex) throws TransformationException {
		// Called on a source vertex.
		// Create all outgoing again.
		ProtocolState from = fStateMap.get(vertex);
		
		// Iterate over outgoing edges:
		EList<Transition> outgoings = vertex.getOutgoings();
		for (Transition transition : outgoings) {
			Vertex target = transition.getTarget();
			// Checked before the map is filled. Recursion happens only for targets first met here,
			// so each vertex is expanded once and cycles terminate.
			boolean isNew = !fStateMap.containsKey(target);
			ProtocolState ourNewState = null;
			if (fStateMap.containsKey(target)) {
				ourNewState = fStateMap.get(target);
			} else {
				String label = null;
				if (target instanceof FinalState) {
					label = "End";
				} else {
					label = target.getLabel();
				}
				ourNewState = createState(label);
				fResultingProtocol.getStates().add(ourNewState);
				fStateMap.put(target, ourNewState);
			}
            
			// Create a transition between new state and old state.
			ProtocolTransition t = null;
			// If several kind stereotypes are applied, the first match in this order wins: send,
			// reply, receivereply, receive.
			if (isSend(transition)) {
				t = ISMBehaviourFactory.eINSTANCE.createSendingTransition();
			} else if (isReply(transition)) {
				t = ISMBehaviourFactory.eINSTANCE.createReplyingTransition();
			} else if (isRcvReply(transition)) {
				t = ISMBehaviourFactory.eINSTANCE.createReceiveReplyingTransition();
			} else if (isReceive(transition)) {
				t = ISMBehaviourFactory.eINSTANCE.createReceivingTransition();
			} else {
				// NOOP.
				t = ISMBehaviourFactory.eINSTANCE.createNoopTransition();
			}
			// Optionality is independent of the transition kind and applies to noop transitions as
			// well.
			t.setIsOptional(isMay(transition));
			t.setSource(from);
			t.setTarget(ourNewState);
			// Noop transitions carry no operation. All others need exactly one trigger whose event
			// names an operation.
			if (!(t instanceof NoopTransition)) {
				t.setOperation(resolveOperationFromTransition(transition));
			}
			fResultingProtocol.getTransitions().add(t);

			if (isNew) goFigure(target);
		}
	}
	   
	/**
	 * Get the SMM interface operation corresponding to the given UML transition
	 * in the current service.
	 * 
	 * @param t		The transition to look for
	 * @return The found operation
	 * @throws TransformationException if anything went wrong on the way 
	 */
	private InterfaceOperation resolveOperationFromTransition(Transition t)
			throws TransformationException 
	{
		Operation op = getOperation(t);
		List<InterfaceOperation> ifOps = new ArrayList<>();
		// Get all interface operations from node.
		ifOps.addAll(fService.getInterface().getImplemented());
		ifOps.addAll(fService.getInterface().getUsed());
		InterfaceOperation foundOperation = null;
		for (InterfaceOperation interfaceOperation : ifOps) {
			if (interfaceOperation.getName().equals(op.getName())) {
				foundOperation = interfaceOperation; break;
			}
		}
		if (null == foundOperation)
			throw new TransformationException("Could not find a matching SMM interface operation in service "+fService+
				". Was trying to find operation "+op.getName());					
		return foundOperation;
	}

    /**
     * Resolve an operation out of a transition.
     * 
     * @param t  Transition
     * @return    Operation out of the event of the transition.
     * @throws TransformationException if no such operation is found.
     */
    private Operation getOperation(Transition t)
            throws TransformationException {
        EList<Trigger> triggers = t.getTriggers();
        if (triggers.size() != 1) {
            throw new TransformationException("Got a receive, reply, or send transition without a trigger, or with too many triggers: " + 
                    t + " triggers: " + triggers);
        }
        Trigger trigger = triggers.get(0);
        Event ev = trigger.getEvent();
        if (ev instanceof CallEvent) {
            CallEvent ce = (CallEvent) ev;
            return ce.getOperation();
        } else if (ev instanceof ReceiveOperationEvent) {
            ReceiveOperationEvent ce = (ReceiveOperationEvent) ev;
            return ce.getOperation();
        } else if (ev instanceof SendOperationEvent) {
            SendOperationEvent ce = (SendOperationEvent) ev;
            return ce.getOperation();
        } else {
            throw new TransformationException("Got a receive, reply, or send transition with an invalid event: " + ev);            
        }
    }
	
	private boolean isReceive(Transition t) {
		return hasStereotype(t, "receive");
	}

	private boolean isReply(Transition t) {
		return hasStereotype(t, "reply");
	}

	private boolean isRcvReply(Transition t) {
		return hasStereotype(t, "receivereply");
	}
	
	private boolean isSend(Transition t) {
		return hasStereotype(t, "send");
	}
	
	private boolean isMay(Transition t) {
		return hasStereotype(t, "optional");
	}
		
	private boolean hasStereotype(Transition t, String string) {
		EList<Stereotype> appliedStereotypes = t.getAppliedStereotypes();
		for (Stereotype stereotype : appliedStereotypes) {
			// Labels are compared ignoring case, so "Send" and "SEND" both match "send".
			if (stereotype.getLabel().equalsIgnoreCase(string)) return true;
		}
		return false;
	}
	
	/**
	 * Returns the first initial pseudostate in list order; any others are ignored.
	 */
	private Pseudostate getInitial(EList<Vertex> subvertices) {
		for (Vertex vertex : subvertices) {
			if (vertex instanceof Pseudostate) {
				Pseudostate ps = (Pseudostate) vertex;
				if (ps.getKind().equals(PseudostateKind.INITIAL_LITERAL)) 
					return ps;
			}
		}
		return null;
	}
	
	
	public ProtocolState createState(String name) {
		ProtocolState state = ISMBehaviourFactory.eINSTANCE.createProtocolState();
		state.setName(name);
		return state; 
	}

}
