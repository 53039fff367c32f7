/*
 * Builds and rewrites a labelled automaton of named states and must/may transitions, then exports
 * it as an EMF modal I/O automaton. States and transitions are looked up by name and label, so
 * addState and addTransition return existing ones instead of creating duplicates. Alongside the
 * graph the class keeps a start state, separate error and non-error end lists, and a map from
 * activity name to compensation automaton, which copy and merge operations carry along. mergeEnds
 * groups end states by walking backwards over compInstalled, compHandled and throw(...) labels.
 * toEMF sorts the lists in place before emitting, and a start state must be set before either
 * toEMF or createSuffixCopy is called.
 */
package eu.galridor.utbm.u2m.model;

import eu.galridor.utbm.u2m.SemanticsException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.MayTransition;
import net.miowb.model.mio.MioFactory;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.MustTransition;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;

public class CAutomaton {
	
	/**
	 * One shared instance: states or transitions added to it are seen by every caller that uses
	 * EMPTY.
	 */
	public static CAutomaton EMPTY = new CAutomaton();

	private List<CState> fStates = new ArrayList<CState>();
	private List<CTransition> fTransitions = new ArrayList<CTransition>();

	private CState fStart;

	/**
	 * Lists, not sets: adding the same state twice stores it twice, and List.remove drops only the
	 * first occurrence.
	 */
	private List<CState> fNonErrorEndStates;
	private List<CState> fErrorEndStates;
	
	/** purely for compensation: Map ActivityName to Automaton */
	private Map<String, CAutomaton> fActivityNameToCompensationAutomaton = new LinkedHashMap<String, CAutomaton>();
	
	public CAutomaton() {
		fNonErrorEndStates = new ArrayList<CState>();
		fErrorEndStates = new ArrayList<CState>();
	}

	public List<CState> getStates() {
		return fStates;
	}

	public List<CTransition> getTransitions() {
		return fTransitions;
	}

	/**
	 * Find-or-create by name: a second call with the same name returns the first state, so names
	 * stay unique in fStates unless states arrive through addStatesAndTransitions.
	 */
	public CState addState(String name) {
		CState state = findState(name);
		if (state == null) {
			state = new CState(this, name);
			fStates.add(state);
		}
		return state;
	}

	/**
	 * Linear scan comparing names with equals; returns null when absent, and a null name matches
	 * nothing.
	 */
	public CState findState(String name) {
		for (CState state : fStates) {
			if (state.getName().equals(name))
				return state;
		}
		return null;
	}

	public CState getStart() {
		return fStart;
	}

	/**
	 * Creates the state if no state of that name exists yet.
	 */
	public void setStart(String begin) {
		fStart = addState(begin);
	}

	/**
	 * The state is appended even if it is already a non-error end, so the list can then hold it
	 * twice.
	 */
	public CState addNonErrorEnd(String end) {
		CState theState = addState(end);
		fNonErrorEndStates.add(theState);
		return theState;
	}

	public void addNonErrorEnds(List<CState> endStates) {
		fNonErrorEndStates.addAll(endStates);
	}

	public void addErrorEnd(String end) {
		fErrorEndStates.add(addState(end));
	}

	public void addErrorEnds(List<CState> errorStates) {
		fErrorEndStates.addAll(errorStates);
	}

	public List<CState> getErrorEndStates() {
		return fErrorEndStates;
	}

	public List<CState> getNonErrorEndStates() {
		return fNonErrorEndStates;
	}

	public void removeNonErrorEndState(CState cState) {
		fNonErrorEndStates.remove(cState);
	}

	public void removeErrorEndState(CState errorEnd) {
		fErrorEndStates.remove(errorEnd);
	}

	/**
	 * Deduplicates on name, type, direction and endpoint state names; a match is returned as it is
	 * and reported on standard output, otherwise missing endpoint states are created by name
	 * first.
	 */
	public CTransition addTransition(String name, CTType type, CDirection dir, String begin, String end) {
		CTransition t = findTransition(name, type, dir, begin, end);
		if (t != null) {
			System.out.println("Reusing transition " + t);
			return t;
		}
		
		CState from = addState(begin);
		CState to = addState(end);
		CTransition c = new CTransition(name, type, dir);
		c.setFrom(from);
		c.setTo(to);
		fTransitions.add(c);
		return c;
	}

	/**
	 * Endpoints are compared by state name rather than by object identity.
	 */
	public CTransition findTransition(String name, CTType type, CDirection dir, String begin, String end) {
		for (CTransition t : fTransitions) {
			if (t.getFrom().getName().equals(begin) && t.getTo().getName().equals(end)
					&& t.getActionLabel().equals(name) && t.getTransitionType().equals(type)
					&& t.getActionDirection().equals(dir)) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Moves the other automaton's states in by reassigning their owner, without name checks, so a
	 * name already present here then appears twice. Start and end lists are not taken over, and a
	 * compensation entry with an existing key replaces the local one.
	 */
	public void addStatesAndTransitions(CAutomaton someAutomaton) {
		List<CState> states = someAutomaton.getStates();
		for (CState cState : states) {
			fStates.add(cState);
			cState.setAutomaton(this);
		}
		fTransitions.addAll(someAutomaton.getTransitions());
		
		for (String key : someAutomaton.fActivityNameToCompensationAutomaton.keySet()) {
			fActivityNameToCompensationAutomaton.put(key, someAutomaton.fActivityNameToCompensationAutomaton.get(key));
		}
	}

	/**
	 * Every transition of either state keeps its label and is rewired to the new state, e.g. A and
	 * B give Merged[A+B]. Start and end lists are not updated here, which is why mergeEnds clears
	 * and rebuilds its end list around the result.
	 */
	public CState mergeStates(CState firstOne, CState secondOne) {
		// redirect all incoming and outgoing transitions of both states to the merged one
		// remove the two
		CState merged = addState("Merged[" + firstOne.getName() + "+" + secondOne.getName() + "]");

		for (CTransition cTransition : firstOne.getIncoming()) {
			cTransition.setTo(merged);
		}
		for (CTransition cTransition : firstOne.getOutgoing()) {
			cTransition.setFrom(merged);
		}
		for (CTransition cTransition : secondOne.getIncoming()) {
			cTransition.setTo(merged);
		}
		for (CTransition cTransition : secondOne.getOutgoing()) {
			cTransition.setFrom(merged);
		}

		removeState(firstOne);
		removeState(secondOne);
		return merged;
	}

	/**
	 * Removes from the state list only; start, end lists and transitions pointing at the state are
	 * left as they are.
	 */
	public void removeState(CState cState) {
		fStates.remove(cState);
	}

	/**
	 * Rebuilds the list without every transition equal to the argument, so all duplicates go;
	 * returns true if at least one was removed.
	 */
	public boolean removeTransition(CTransition cTransition) {
		boolean found = false;
		List<CTransition> newSet = new ArrayList<CTransition>();
		for (CTransition existing : fTransitions) {
			if (!existing.equals(cTransition)) {
				newSet.add(existing);
			} else {
				found = true;
			}
		}
		fTransitions = newSet;
		return found;
	}

	/**
	 * Builds a separate graph with each state renamed, e.g. S1 with suffix 2 becomes 'S1 copy(2)',
	 * keeping end roles and the start. Every transition endpoint must be in fStates and a start
	 * must be set, otherwise a lookup yields null and the copy fails.
	 */
	public CAutomaton createSuffixCopy(int suffix) {
		Map<CState, CState> oldToNew = new LinkedHashMap<CState, CState>();

		CAutomaton suffixed = new CAutomaton();
		for (CState oldState : fStates) {
			CState newState = suffixed.addState(oldState.getName() + " copy("+suffix+")");
			oldToNew.put(oldState, newState);

			if (getNonErrorEndStates().contains(oldState))
				suffixed.addNonErrorEnd(newState.getName());
			if (getErrorEndStates().contains(oldState))
				suffixed.addErrorEnd(newState.getName());
		}

		// Transitions are re-added by the new state names, so addTransition's deduplication
		// applies to the copy.
		for (CTransition oldTrans : fTransitions) {
			CState newFrom = oldToNew.get(oldTrans.getFrom());
			CState newTo = oldToNew.get(oldTrans.getTo());
			suffixed.addTransition(oldTrans.getActionLabel(), oldTrans.getTransitionType(), oldTrans.getActionDirection(),
					newFrom.getName(), newTo.getName());
		}

		suffixed.setStart(oldToNew.get(getStart()).getName());
		// Only the map is new; the compensation automata it points to are shared with this
		// automaton.
		for (String key : fActivityNameToCompensationAutomaton.keySet()) {
			suffixed.fActivityNameToCompensationAutomaton.put(key, fActivityNameToCompensationAutomaton.get(key));
		}
		return suffixed;
	}

	/**
	 * Collapses equivalent end states: non-error ends with the same set of installed compensation
	 * activities, and error ends with the same thrown exception. Each group becomes one state
	 * named after reason, with the second and later groups getting (2), (3) and so on in HashMap
	 * key order. A single end of either kind is left untouched.
	 */
	public void mergeEnds(String reason) throws SemanticsException {
		if (fNonErrorEndStates.size()>1) {
			// group the non-error ends by what they have installed
			Map <Set<String>, List<CState>> mergableEnds = new HashMap<Set<String>, List<CState>>();
			for (CState neEnd : fNonErrorEndStates) {
				Set<String> whatsInstalledHere = getWhatsInstalledHere(neEnd);
				List<CState> list = mergableEnds.get(whatsInstalledHere);
				if (list == null) {
					list = new ArrayList<CState>();
					mergableEnds.put(whatsInstalledHere, list);	
				} 
				list.add(neEnd);
			}
			
			int i = 0;
			// Cleared before merging because mergeStates does not update the end lists; the merged
			// states are added back below.
			fNonErrorEndStates.clear();
			// merge those with the same set of installed things
			for (Set<String> mergeName : mergableEnds.keySet()) {
				i++;
				// If a state called reason already exists, addState returns it and it is absorbed
				// into this group's merge.
				CState theOne = addState(reason + ( i > 1 ? "("+i+")" : ""));
				List<CState> list = mergableEnds.get(mergeName);
				for (CState cState : list) {
					// Merges chain, so for members A and B with reason 'end' the result is
					// Merged[Merged[end+A]+B].
					theOne = mergeStates(theOne, cState);	
				}
				fNonErrorEndStates.add(theOne);
			}			
		}
		
		if (fErrorEndStates.size()>1) {
			// group the error ends by the contained exception
			Map <String, List<CState>> mergableEnds = new HashMap<String, List<CState>>();
			for (CState state : fErrorEndStates) {
				List<CTransition> incoming = state.getIncoming();
				// An error end is filed once, by its first incoming transition, as the exception
				// handlers read it. One with no incoming transition lands in none.
				for (CTransition cTransition : incoming) {
					// check if the transition is throwing an exception
					String thrown = getThrownException(cTransition);
					// A label not of the form throw(name), e.g. a plain action, groups the state
					// under this key.
					if (thrown == null) {
						thrown = "NOEXCEPTION";
					}
					List<CState> list = mergableEnds.get(thrown);
					if (list == null) {
						list = new ArrayList<CState>();
						mergableEnds.put(thrown, list);	
					} 
					list.add(state);
					break;
				}
			}

			int i = 0;
			// Error ends that have no incoming transition were filed under no key, so after this
			// clear they are no longer listed as error ends.
			fErrorEndStates.clear();
			
			for (String mergeName : mergableEnds.keySet()) {
				i++;
				CState theOne = addState(reason + ( i > 1 ? "("+i+")" : ""));
				List<CState> list = mergableEnds.get(mergeName);
				for (CState cState : list) {
					theOne = mergeStates(theOne, cState);	
				}
				fErrorEndStates.add(theOne);
			}
		}
	}

	/**
	 * Extracts the exception name from a label of the form throw(name),
	 * or returns null if the label is not of that form.
	 */
	private String getThrownException(CTransition transition) {
		String actionLabel = transition.getActionLabel();
		if (actionLabel.startsWith("throw")) {
			// Uses the first '(' and the first ')', so throw(a)(b) yields a, while a throw label
			// without parentheses yields null.
			int first = actionLabel.indexOf("(");
			int last = actionLabel.indexOf(")");
			if (first != -1 && last != -1) {
				return actionLabel.substring(first+1, last);
			}
		}
		return null;
	}

	/**
	 * Unions the activities referenced by the unhandled compInstalled transitions found backwards
	 * from each incoming transition; a state with no incoming transitions yields an empty set,
	 * which still works as a grouping key in mergeEnds.
	 */
	public Set<String> getWhatsInstalledHere(CState state) {
		Set<String> installed = new HashSet<String>();
		List<CTransition> incoming = state.getIncoming();
		for (CTransition cTransition : incoming) {
			List<CTransition> whatsInstalledHere = getWhatsInstalledHere(cTransition);
			for (CTransition installedTransition : whatsInstalledHere) {
				installed.addAll(installedTransition.getReferencedActivities());
			}
		}
		return installed;
	}
	
	/**
	 * Collects the compInstalled(...) transitions reachable backwards from the
	 * target of the given transition whose activities are not handled by a
	 * compHandled(...) transition.
	 */
	public List<CTransition> getWhatsInstalledHere(CTransition transition) {
		List<CTransition> installed = new ArrayList<CTransition>();
		List<String> uninstalled = new ArrayList<String>();
		
		// Breadth-first walk backwards one level at a time; the seen set stops it from looping on
		// cycles.
		Set<CState> seen = new HashSet<CState>();
		List<CState> queue = new ArrayList<CState>();
		queue.add(transition.getTo());
		while (!queue.isEmpty()) {
			List<CState> queue2 = new ArrayList<CState>();
			for (CState cState : queue) {
				if (seen.contains(cState))
					continue;
				
				seen.add(cState);
				List<CTransition> incoming = cState.getIncoming();
				for (CTransition cTransition : incoming) {
					if (cTransition.getActionLabel().startsWith("compInstalled"))
						installed.add(cTransition);
					// A compHandled anywhere on the backward reach cancels installs of the same
					// activity, regardless of which comes first on a path.
					if (cTransition.getActionLabel().startsWith("compHandled"))
						uninstalled.addAll(cTransition.getReferencedActivities());
					CState from = cTransition.getFrom();
					queue2.add(from);
				}
			}
			queue = queue2;
		}

		// An install is dropped if any of its activities was handled, e.g. one referencing A and B
		// is removed when only A was handled.
		Iterator<CTransition> iterator = installed.iterator();
		while (iterator.hasNext()) {
			CTransition inst = iterator.next();
			Collection<? extends String> instNames = inst.getReferencedActivities();
			for (String instName : instNames) {
				if (uninstalled.contains(instName)) {
					iterator.remove();
					break;
				}	
			}
		}
		return installed;
	}

	public void addCompensationHandler(String name, CAutomaton compMio) {
		fActivityNameToCompensationAutomaton.put(name, compMio);
	}

	/**
	 * Gets all transitions whose label contains 'compensate'
	 */
	public List<CTransition> getCompensationCallTransitions() {
		List<CTransition> l = new ArrayList<>();
		for (CTransition t : fTransitions) {
			if (t.getActionLabel().contains("compensate")) {
				l.add(t);
			}
		}
		return l;
	}

	public CAutomaton getCompensationHandlerOfScope(String scopeName) {
		return fActivityNameToCompensationAutomaton.get(scopeName);
	}

	/**
	 * Forward breadth-first search from the transition's source; returns true as soon as any
	 * reachable transition leads back to that source, i.e. the source lies on a cycle, which need
	 * not pass through this transition.
	 */
	public boolean isInLoop(CTransition cInstallTransition) {
		Set<CState> visited = new LinkedHashSet<CState>();
		
		List<CState> queue = new ArrayList<CState>();
		queue.add(cInstallTransition.getFrom());
		while (!queue.isEmpty()) {
			List<CState> queue2 = new ArrayList<CState>();
			for (CState currentState : queue) {
				if (visited.contains(currentState))
					continue;
				
				visited.add(currentState);
				List<CTransition> outgoing = currentState.getOutgoing();
				for (CTransition cTransition : outgoing) {
					CState to = cTransition.getTo();
					if (to == cInstallTransition.getFrom())
						return true;
					
					queue2.add(to);
				}
			}
	
			queue = queue2;
		}
		
		
		return false;
	}

	public ModalIOAutomaton toEMF(){
		// Always true, so both lists below are sorted.
		boolean sort = true;
		
		ModalIOAutomaton mod = MioFactory.eINSTANCE.createModalIOAutomaton();
		mod.setName("Generated MIO");

		Map<String, State> stateMap = new LinkedHashMap<String, State>();
		if(sort) {
			// Sorts the automaton's own state list in place by name, so the new order remains
			// after export.
			Collections.sort(fStates, new Comparator<CState>() {
				public int compare(CState o1, CState o2) {
					return o1.getName().compareTo(o2.getName());
				}
			});
		}
		
		for (CState state : fStates) {
			State s = MioFactory.eINSTANCE.createState();
			String prefix = "";
			// Later checks win: a state that is both start and end is labelled START:, and one in
			// both end lists gets ERREND:.
			if (getNonErrorEndStates().contains(state))
				prefix = "NONERREND:";
			if (getErrorEndStates().contains(state))
				prefix = "ERREND:";
			// getStart() must be non-null here, since equals is called on it.
			if (getStart().equals(state))
				prefix = "START:";
			s.setLabel(prefix + state.getName());
			mod.getStates().add(s);

			// Keyed by name; if two states share a name, the later one overwrites the earlier and
			// transitions resolve to it.
			stateMap.put(state.getName(), s);
		}

		mod.setStart(stateMap.get(fStart.getName()));
		if(sort) {
			// In-place sort by label; Collections.sort is stable, so transitions with equal labels
			// keep their relative order.
			Collections.sort(fTransitions, new Comparator<CTransition>() {
				public int compare(CTransition o1, CTransition o2) {
					return o1.getActionLabel().compareTo(o2.getActionLabel());
				}
			});
		}

		for (CTransition trans : fTransitions) {
			String actionLabel = trans.getActionLabel();
			CDirection actionDirection = trans.getActionDirection();
			Action actionObj = null;
			switch(actionDirection){
			case IN:
				// Actions are reused per direction by label, so the same label used as input and
				// as output becomes two action objects.
				actionObj = getAction(mod.getInputs(), actionLabel);
				if(actionObj == null){
					actionObj = MioFactory.eINSTANCE.createInputAction();
					mod.getInputs().add((InputAction) actionObj);
				}
				break;
			case OUT:
				actionObj = getAction(mod.getOutputs(), actionLabel);
				if(actionObj == null){
					actionObj = MioFactory.eINSTANCE.createOutputAction();
					mod.getOutputs().add((OutputAction) actionObj);
				}
				break;
			case INT:
				actionObj = getAction(mod.getInternals(), actionLabel);
				if(actionObj == null){
					actionObj = MioFactory.eINSTANCE.createInternalAction();
					mod.getInternals().add((InternalAction) actionObj);
				}
				break;
			}
			// Gives new actions their label; reused ones already carry the same one.
			actionObj.setLabel(actionLabel);

			Transition transitionObj = null;
			CTType transitionType = trans.getTransitionType();
			switch(transitionType){
			case MUST:
				transitionObj = MioFactory.eINSTANCE.createMustTransition();
				mod.getMustTransitions().add((MustTransition) transitionObj);
				break;
			case MAY:
				transitionObj = MioFactory.eINSTANCE.createMayTransition();
				mod.getMayTransitions().add((MayTransition) transitionObj);
				break;
			}
			transitionObj.setAction(actionObj);
			// Endpoints are resolved through stateMap by state name, not by identity.
			transitionObj.setFrom(stateMap.get(trans.getFrom().getName()));
			transitionObj.setTo(stateMap.get(trans.getTo().getName()));
		}
		return mod;
	}

	/**
	 * Returns the first action whose label equals actionLabel, or null if there is none.
	 */
	private <E extends Action> Action getAction(List<E> objects, String actionLabel) {
		for (E something : objects) {
			if(something.getLabel().equals(actionLabel)){
				return something;
			}
		}
		return null;
	}

	public void clearAllCompensationInstallations() {
		fActivityNameToCompensationAutomaton.clear();		
	}

	public CState addPostSpacing(CState oldState) {
		return addSpacing(oldState, false);
	}
	
	public CState addPreSpacing(CState oldState) {
		return addSpacing(oldState, true);
	}
	
	/**
	 * Inserts a state named MovedFrom plus oldState's name and hands it oldState's end and start
	 * roles in both directions; pre-spacing links new to old and post-spacing old to new through
	 * an internal must 'interspace' transition. For a start state S, addPreSpacing makes
	 * MovedFromS the start with an edge MovedFromS to S. Repeating the call reuses both the state
	 * and the transition.
	 */
	private CState addSpacing(CState oldState, boolean before) {
		// add a new empty state before or after oldState. 
		// take care of error/nonerror/start
		CState newState = addState("MovedFrom"+oldState.getName());
		if (fErrorEndStates.contains(oldState)) {
			fErrorEndStates.remove(oldState);
			fErrorEndStates.add(newState);
		}
		if (fNonErrorEndStates.contains(oldState)) {
			fNonErrorEndStates.remove(oldState);
			fNonErrorEndStates.add(newState);
		}
		if (getStart().equals(oldState))
			setStart(newState.getName());
		
		// now add transition
		if (before) {
			// newState is the predecessor of oldState
			addTransition("interspace", CTType.MUST, CDirection.INT, newState.getName(), oldState.getName());
		} else {
			// newState is the successor of oldState
			addTransition("interspace", CTType.MUST, CDirection.INT, oldState.getName(), newState.getName());
		}
		return newState;
	}
}
