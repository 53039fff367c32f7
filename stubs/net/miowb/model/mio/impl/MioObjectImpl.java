/*
 * Backs each model interface with DynamicEObjectImpl: every accessor looks its feature up by name
 * in the object's EClass and goes through eGet or eSet, so these names must match those MioPackage
 * creates.
 */
package net.miowb.model.mio.impl;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.MayTransition;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.MustTransition;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.State;
import net.miowb.model.mio.Transition;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * Stand-in for the modal I/O automata library's model: the objects of the automata, their
 * features held by EMF's dynamic objects and reached by feature name.
 */
public abstract class MioObjectImpl extends DynamicEObjectImpl {

	protected MioObjectImpl(EClass eClass) {
		super(eClass);
	}

	protected Object get(String feature) {
		return eGet(eClass().getEStructuralFeature(feature));
	}

	protected void set(String feature, Object value) {
		eSet(eClass().getEStructuralFeature(feature), value);
	}

	@SuppressWarnings("unchecked")
	protected <T> EList<T> list(String feature) {
		// The cast is unchecked: the caller's element type is not compared with the feature's
		// type.
		return (EList<T>) get(feature);
	}

	/**
	 * States and actions: objects with a label.
	 */
	public static abstract class LabelledImpl extends MioObjectImpl {

		protected LabelledImpl(EClass eClass) {
			super(eClass);
		}

		public String getLabel() {
			return (String) get("label");
		}

		public void setLabel(String label) {
			set("label", label);
		}
	}

	public static class ModalIOAutomatonImpl extends MioObjectImpl implements ModalIOAutomaton {

		public ModalIOAutomatonImpl(EClass eClass) {
			super(eClass);
		}

		public String getName() {
			return (String) get("name");
		}

		public void setName(String name) {
			set("name", name);
		}

		public EList<State> getStates() {
			return list("states");
		}

		public State getStart() {
			return (State) get("start");
		}

		public void setStart(State start) {
			set("start", start);
		}

		public EList<InputAction> getInputs() {
			return list("inputs");
		}

		public EList<OutputAction> getOutputs() {
			return list("outputs");
		}

		public EList<InternalAction> getInternals() {
			return list("internals");
		}

		public EList<MustTransition> getMustTransitions() {
			return list("mustTransitions");
		}

		public EList<MayTransition> getMayTransitions() {
			return list("mayTransitions");
		}
	}

	public static class StateImpl extends LabelledImpl implements State {

		public StateImpl(EClass eClass) {
			super(eClass);
		}
	}

	public static class InputActionImpl extends LabelledImpl implements InputAction {

		public InputActionImpl(EClass eClass) {
			super(eClass);
		}
	}

	public static class OutputActionImpl extends LabelledImpl implements OutputAction {

		public OutputActionImpl(EClass eClass) {
			super(eClass);
		}
	}

	public static class InternalActionImpl extends LabelledImpl implements InternalAction {

		public InternalActionImpl(EClass eClass) {
			super(eClass);
		}
	}

	public static abstract class TransitionImpl extends MioObjectImpl implements Transition {

		protected TransitionImpl(EClass eClass) {
			super(eClass);
		}

		public State getFrom() {
			return (State) get("from");
		}

		public void setFrom(State from) {
			set("from", from);
		}

		public State getTo() {
			return (State) get("to");
		}

		public void setTo(State to) {
			set("to", to);
		}

		public Action getAction() {
			return (Action) get("action");
		}

		public void setAction(Action action) {
			set("action", action);
		}
	}

	public static class MustTransitionImpl extends TransitionImpl implements MustTransition {

		public MustTransitionImpl(EClass eClass) {
			super(eClass);
		}
	}

	public static class MayTransitionImpl extends TransitionImpl implements MayTransition {

		public MayTransitionImpl(EClass eClass) {
			super(eClass);
		}
	}
}
