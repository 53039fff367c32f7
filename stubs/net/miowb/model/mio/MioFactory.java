/*
 * Builds each automaton object by matching the EClass's name alone, not its package, and returns a
 * stub implementation class whose features live in EMF's dynamic storage.
 */
package net.miowb.model.mio;

import net.miowb.model.mio.impl.MioObjectImpl;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

/**
 * Stand-in for the modal I/O automata library's model: creates the automata's objects, also
 * when an XMI resource loads them.
 */
public class MioFactory extends EFactoryImpl {

	/** The package's factory: created before the package, which takes it, whichever is touched first. */
	public static final MioFactory eINSTANCE = new MioFactory();

	MioFactory() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
		case "ModalIOAutomaton":
			return new MioObjectImpl.ModalIOAutomatonImpl(eClass);
		case "State":
			return new MioObjectImpl.StateImpl(eClass);
		case "InputAction":
			return new MioObjectImpl.InputActionImpl(eClass);
		case "OutputAction":
			return new MioObjectImpl.OutputActionImpl(eClass);
		case "InternalAction":
			return new MioObjectImpl.InternalActionImpl(eClass);
		case "MustTransition":
			return new MioObjectImpl.MustTransitionImpl(eClass);
		case "MayTransition":
			return new MioObjectImpl.MayTransitionImpl(eClass);
		default:
			throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	private EObject create(String className) {
		return create((EClass) MioPackage.eINSTANCE.getEClassifier(className));
	}

	public ModalIOAutomaton createModalIOAutomaton() {
		return (ModalIOAutomaton) create("ModalIOAutomaton");
	}

	public State createState() {
		return (State) create("State");
	}

	public InputAction createInputAction() {
		return (InputAction) create("InputAction");
	}

	public OutputAction createOutputAction() {
		return (OutputAction) create("OutputAction");
	}

	public InternalAction createInternalAction() {
		return (InternalAction) create("InternalAction");
	}

	public MustTransition createMustTransition() {
		return (MustTransition) create("MustTransition");
	}

	public MayTransition createMayTransition() {
		return (MayTransition) create("MayTransition");
	}
}
