/*
 * Holds one edge's label, modality and direction; its ends are set afterwards through setFrom and
 * setTo. The label may also carry activity names in parentheses, which getReferencedActivities
 * parses. isSameAs compares two edges by content, with the ends compared by state name, so edges
 * of different automata can be matched.
 */
package eu.galridor.utbm.u2m.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A labelled transition of a CAutomaton with its modality and action direction. Equality is
 * identity; isSameAs compares by content.
 */
public class CTransition {

	private String fActionLabel;

	private CTType fTransitionType;

	private CDirection fActionDirection;

	/**
	 * Null until setFrom is called; isSameAs dereferences both ends, so it needs them set.
	 */
	private CState fFrom;

	private CState fTo;

	public CTransition(String actionLabel, CTType transitionType, CDirection actionDirection) {
		fActionLabel = actionLabel;
		fTransitionType = transitionType;
		fActionDirection = actionDirection;
	}

	public String getActionLabel() {
		return fActionLabel;
	}

	public CTType getTransitionType() {
		return fTransitionType;
	}

	public CDirection getActionDirection() {
		return fActionDirection;
	}

	public CState getFrom() {
		return fFrom;
	}

	public void setFrom(CState from) {
		fFrom = from;
	}

	public CState getTo() {
		return fTo;
	}

	public void setTo(CState to) {
		fTo = to;
	}

	/**
	 * The activity names between the parentheses of the label, split on ",": "compHandled(A,B)"
	 * gives A and B. A label without parentheses gives an empty list.
	 */
	public List<String> getReferencedActivities() {
		int first = fActionLabel.indexOf("(");
		int last = fActionLabel.lastIndexOf(")");
		// A label with "(" but no ")" after it, such as "f(A", also gives an empty list.
		if (first == -1 || last < first)
			return new ArrayList<String>();
		// Names are not trimmed, so "f(A, B)" gives "A" and " B". The label "f()" gives a list
		// with one empty string, not an empty list.
		return new ArrayList<String>(Arrays.asList(fActionLabel.substring(first + 1, last).split(",")));
	}

	/**
	 * The first referenced activity: "compInstalled(A)" gives A; null if there is none.
	 */
	public String getReferencedActivity() {
		List<String> activities = getReferencedActivities();
		return activities.isEmpty() ? null : activities.get(0);
	}

	/**
	 * Same label, modality and direction, between states of the same names.
	 */
	public boolean isSameAs(CTransition other) {
		// Enum values are compared by reference and the ends by name, so edges taken from
		// different automata can match.
		return fActionLabel.equals(other.fActionLabel) && fTransitionType == other.fTransitionType
				&& fActionDirection == other.fActionDirection && fFrom.getName().equals(other.fFrom.getName())
				&& fTo.getName().equals(other.fTo.getName());
	}

	@Override
	public String toString() {
		return fFrom + " --" + fActionLabel + "--> " + fTo;
	}
}
