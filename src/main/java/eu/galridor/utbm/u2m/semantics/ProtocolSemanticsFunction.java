/*
 * Turns a UML protocol state machine into a modal I/O automaton. calculateSemantics requires
 * exactly one region that holds an initial pseudostate, creates the automaton with a "Start"
 * state, and then goFigure walks the outgoing transitions depth-first from that vertex. fStateMap
 * links each visited UML vertex to its automaton state, so a vertex reached twice yields one state
 * and the recursion stops at vertices already seen. Each UML transition becomes a may transition
 * if stereotyped optional and a must transition otherwise, with an output, input or internal
 * action chosen from its stereotypes. getSemantics returns null until calculateSemantics has run.
 */
package eu.galridor.utbm.u2m.semantics;

import eu.galridor.utbm.u2m.SemanticsException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.MayTransition;
import net.miowb.model.mio.MioFactory;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.MustTransition;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.State;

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
 * Calculates the modal I/O automaton semantics of a UML protocol state machine.
 */
public class ProtocolSemanticsFunction {

	private ProtocolStateMachine fProtocol;
	private ModalIOAutomaton fSemantics;
	/**
	 * Each UML vertex visited so far, mapped to its automaton state; it is also the visited set
	 * that ends the recursion on cycles.
	 */
	private Map<Vertex, State> fStateMap;

	public ProtocolSemanticsFunction(ProtocolStateMachine psm) {
		fStateMap = new HashMap<Vertex, State>();
		fProtocol = psm;
	}
	
	public void calculateSemantics() throws SemanticsException {
		EList<Region> regions = fProtocol.getRegions();
		// A null region list, an empty one or more than one region all fail here, before any
		// automaton is created.
		if ((regions == null) || (regions.size() != 1))
			throw new SemanticsException("Need one region as child of protocol state machine " + fProtocol.getName());
		
		Region base = regions.get(0);
		EList<Vertex> subvertices = base.getSubvertices();
		
		// Only the direct subvertices of the single region are searched, and the first initial
		// pseudostate found is used.
		Pseudostate initialVertex = getInitial(subvertices);
		if (initialVertex == null)
			throw new SemanticsException("Need an initial node in protocol state machine " + fProtocol.getName());
		fSemantics = MioFactory.eINSTANCE.createModalIOAutomaton();
		fSemantics.setName("Protocol" + fProtocol.getName());
		
		//create start node
		State initialState = createState(fSemantics, "Start");
		fSemantics.setStart(initialState);
		// The initial vertex must be registered before goFigure runs, because goFigure looks up
		// its own vertex in this map to get the source state.
		fStateMap.put(initialVertex, initialState);
		
		goFigure(initialVertex);
		}
	
	
	/**
	 * Search from a node.
	 * 
	 * @param vertex Should already be registered in the state map
	 * @throws SemanticsException 
	 */
	private void goFigure(Vertex vertex) throws SemanticsException {
		State from = fStateMap.get(vertex);
		
		EList<Transition> outgoings = vertex.getOutgoings();
		for(Transition t : outgoings) {
			Vertex target = t.getTarget();
			
			// isNew must be read before the target is put into the map below; read afterwards it
			// would always be false and the walk would never go past the first vertex.
			boolean isNew = !fStateMap.containsKey(target);
			
			State ourNewState = null;
			if (fStateMap.containsKey(target)) {
				ourNewState = fStateMap.get(target);
			} else {
				//final states get a fixed label
				String label = null;
				// Every FinalState gets the label "End", so two final states give two separate
				// states that are both labelled End.
				if (target instanceof FinalState)
					label = "End";
				else	
					label = target.getLabel();
				ourNewState = createState(fSemantics, label);
				fStateMap.put(target, ourNewState);
			}

			net.miowb.model.mio.Transition transition = null;
			
			// Only the optional stereotype makes a may transition; every other transition, with or
			// without stereotypes, is a must transition.
			if(isMay(t))
				fSemantics.getMayTransitions().add((MayTransition) (transition = MioFactory.eINSTANCE.createMayTransition()));
			else
				fSemantics.getMustTransitions().add((MustTransition) (transition = MioFactory.eINSTANCE.createMustTransition()));

			Action action = null;
			// Stereotypes are tested in this order, so a transition carrying both send and receive
			// becomes an output. For an operation getX, reply gives output "return_getX",
			// receivereply gives input "return_getX", and no matching stereotype gives an internal
			// action named after the transition label. Each call adds a new action object, so one
			// label can appear several times in the automaton's action lists.
			if(isSend(t)) {
				Operation op = getOperation(t);
				action = createOutput(fSemantics, op.getName());
			} else if(isReply(t)) {
				Operation op = getOperation(t);
				action = createOutput(fSemantics, "return_" + op.getName());
			} else if(isRcvReply(t)) {
				Operation op = getOperation(t);
				action = createInput(fSemantics, "return_" + op.getName());
			} else if(isReceive(t)) {
				Operation op = getOperation(t);
				action = createInput(fSemantics, op.getName());
			} else {
				action = createInternal(fSemantics, t.getLabel());
			}
			
			transition.setFrom(from);
			transition.setTo(ourNewState);
			transition.setAction(action);
			
			// The recursion only goes into targets whose state was created in this pass; a
			// transition back to a known vertex is still wired but is not explored again.
			if (isNew) {
				goFigure(target);
			}
		}
	}
		
	/**
	 * Exactly one trigger is required, and zero or several triggers throw. The operation is read
	 * from a CallEvent, ReceiveOperationEvent or SendOperationEvent, and any other event type,
	 * null included, throws.
	 */
	private Operation getOperation(Transition transition) throws SemanticsException {
		EList<Trigger> triggers = transition.getTriggers();
		if (triggers.size() != 1)
			throw new SemanticsException("Got a receive, reply, or send transition without a trigger, or with too many triggers: " + transition + " triggers: " + triggers);
		
		Trigger trigger = triggers.get(0);
		Event ev = trigger.getEvent();
		if(ev instanceof CallEvent) {
			return ((CallEvent) ev).getOperation();
		} else if(ev instanceof ReceiveOperationEvent) {
			return ((ReceiveOperationEvent) ev).getOperation();
		} else if(ev instanceof SendOperationEvent) {
			return ((SendOperationEvent) ev).getOperation();
		}
		
		throw new SemanticsException("Got a receive, reply, or send transition with an invalid event: " + ev);
	}
	
	
	private boolean isReceive(Transition transition) {
		return hasStereotype(transition, "receive");
	}

	private boolean isReply(Transition transition) {
		return hasStereotype(transition, "reply");
	}
	
	private boolean isRcvReply(Transition transition) {
		return hasStereotype(transition, "receivereply");
	}
	
	private boolean isSend(Transition transition) {
		return hasStereotype(transition, "send");
	}
	
	private boolean isMay(Transition transition) {
		return hasStereotype(transition, "optional");
	}

	private boolean hasStereotype(Transition transition, String stereotypeLabel) {
		EList<Stereotype> appliedStereotypes = transition.getAppliedStereotypes();
		for(Stereotype stereotype : appliedStereotypes) {
			// The comparison ignores case, so "Send" and "SEND" both match "send".
			if (stereotype.getLabel().equalsIgnoreCase(stereotypeLabel))
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the first pseudostate of kind initial, or null if there is none, which
	 * calculateSemantics turns into an exception.
	 */
	private Pseudostate getInitial(EList<Vertex> subvertices) {
		for(Vertex subvertex : subvertices) {
			if(subvertex instanceof Pseudostate) {
				if (((Pseudostate) subvertex).getKind().equals(PseudostateKind.INITIAL_LITERAL)) {
					return (Pseudostate) subvertex;
				}
			}
		}
		
		return null;
	}
	
	public ModalIOAutomaton getSemantics() {
		return fSemantics;
	}

	/**
	 * The new state is added to the given automaton's state list before it is returned, so callers
	 * only have to wire transitions to it.
	 */
	public static State createState(ModalIOAutomaton tom, String label) {
		State newState = MioFactory.eINSTANCE.createState();
		newState.setLabel(label);
		tom.getStates().add(newState);
		return newState;
	}

	/**
	 * Creates an action with the given label and adds it to the automaton's inputs; createOutput
	 * and createInternal do the same for the output and internal lists.
	 */
	public static InputAction createInput(ModalIOAutomaton newTom, String action) {
		InputAction in = MioFactory.eINSTANCE.createInputAction();
		in.setLabel(action);
		newTom.getInputs().add(in);
		return in;
	}
	
	public static OutputAction createOutput(ModalIOAutomaton newTom, String action) {
		OutputAction out = MioFactory.eINSTANCE.createOutputAction();
		out.setLabel(action);
		newTom.getOutputs().add(out);
		return out;
	}
	
	public static InternalAction createInternal(ModalIOAutomaton newTom, String action) {
		InternalAction intt = MioFactory.eINSTANCE.createInternalAction();
		intt.setLabel(action);
		newTom.getInternals().add(intt);
		return intt;
	}
}
