package eu.galridor.utbm.ui.eclipse.runner;

import java.util.LinkedHashMap;
import java.util.Map;

import net.miowb.model.mio.ModalIOAutomaton;

import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.ProtocolStateMachine;

/**
 * This class maps a participant/orchestration to its corresponding behaviours and modal I/O automata. 
 * 
 */
public class ParticipantSemantics {

	private Class fParticipant;
	private ModalIOAutomaton fImplementationSemantics;
	private Map<ProtocolStateMachine, ModalIOAutomaton> fProtocolSemantics;
	private Activity fActivity;

	/**
	 * Instantiates a mapping containing all the protocols and modal I/O automaton of the orchestration activity (behaviour implementation)
	 * 
	 * @param participant the participant
	 */
	public ParticipantSemantics(Class participant) {
		fParticipant = participant;
		// LinkedHashMap keeps protocols in insertion order, and getAvailableSemantics and
		// getSemantics follow that order. Adding the same protocol again replaces its automaton
		// but keeps its first position.
		fProtocolSemantics = new LinkedHashMap<ProtocolStateMachine, ModalIOAutomaton>();
	}

	/**
	 * Sets the M-IO implementation semantics
	 * 
	 * @param activity the activity implementing the service
	 * @param sem the implementation semantics
	 */
	public void setImplementation(Activity activity, ModalIOAutomaton sem) {
		// Activity and automaton are replaced together, so a later call overwrites both.
		this.fActivity = activity;
		this.fImplementationSemantics = sem;
	}

	/**
	 * Adds a semantics to one of the protocols of the participant
	 * 
	 * @param behavior the protocol
	 * @param sem the modal I/O automaton
	 */
	public void addSemantics(ProtocolStateMachine behavior, ModalIOAutomaton sem) {
		fProtocolSemantics.put(behavior, sem);
	}

	
	/**
	 * 
	 * @return the implementation modal io automaton
	 */
	public ModalIOAutomaton getImplementation() {
		return this.fImplementationSemantics;
	}
	
	
	public Map<Behavior, ModalIOAutomaton> getAvailableSemantics() {
		Map<Behavior,ModalIOAutomaton> allAv=new LinkedHashMap<Behavior, ModalIOAutomaton>();
		if (fActivity!=null) {
			// The activity goes in first, so getSemantics matches the implementation before any
			// protocol with the same name. It is stored even when its automaton is null.
			allAv.put(fActivity, this.fImplementationSemantics);
		}
		for (ProtocolStateMachine m:fProtocolSemantics.keySet()) {
			allAv.put(m, this.fProtocolSemantics.get(m));
		}
		return allAv;
	}
	
	/**
	 * Returns the automaton of the first behaviour whose name equals text exactly. Returns null
	 * when nothing matches or when the matched automaton is null.
	 */
	public ModalIOAutomaton getSemantics(String text) {
		Map<Behavior, ModalIOAutomaton> s=this.getAvailableSemantics();
		for (Behavior b:s.keySet()) {
			if (b.getName() != null && b.getName().equals(text)) {
				return s.get(b);
			}
		}
		return null;
	}

	
	public Class getParticipant() {
		return fParticipant;
	}

}
