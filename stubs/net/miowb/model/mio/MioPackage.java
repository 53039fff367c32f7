/*
 * Builds the Ecore metamodel in code at class load: a labelled State, an abstract labelled Action
 * with three concrete kinds, an abstract Transition with single from, to and action references and
 * must and may subclasses, and ModalIOAutomaton with a name, a start state and containment lists.
 */
package net.miowb.model.mio;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;

/**
 * Stand-in for the modal I/O automata library's model: the EPackage of the automata. Loading it
 * registers it under its nsURI and, as the library's plug-in does in Eclipse, the "mio" file
 * extension with an XMI factory in the global registry.
 */
public class MioPackage extends EPackageImpl {

	public static final String eNAME = "mio";

	public static final String eNS_URI = "urn:net.miowb.model.mio";

	public static final String eNS_PREFIX = "mio";

	public static final MioPackage eINSTANCE = new MioPackage();

	static {
		// putIfAbsent keeps any factory already registered for the "mio" extension.
		Resource.Factory.Registry.INSTANCE.getExtensionToFactoryMap().putIfAbsent("mio", new XMIResourceFactoryImpl());
	}

	private MioPackage() {
		super(eNS_URI, MioFactory.eINSTANCE);
		setName(eNAME);
		setNsURI(eNS_URI);
		setNsPrefix(eNS_PREFIX);

		EClass state = addClass("State", false);
		addLabel(state);
		EClass action = addClass("Action", true);
		addLabel(action);
		EClass[] actions = new EClass[3];
		String[] actionNames = { "InputAction", "OutputAction", "InternalAction" };
		for (int i = 0; i < actions.length; i++) {
			actions[i] = addClass(actionNames[i], false);
			actions[i].getESuperTypes().add(action);
		}
		EClass transition = addClass("Transition", true);
		addReference(transition, "from", state, false);
		addReference(transition, "to", state, false);
		addReference(transition, "action", action, false);
		EClass must = addClass("MustTransition", false);
		must.getESuperTypes().add(transition);
		EClass may = addClass("MayTransition", false);
		may.getESuperTypes().add(transition);

		EClass automaton = addClass("ModalIOAutomaton", false);
		EAttribute name = EcoreFactory.eINSTANCE.createEAttribute();
		name.setName("name");
		name.setEType(EcorePackage.Literals.ESTRING);
		automaton.getEStructuralFeatures().add(name);
		addReference(automaton, "states", state, true);
		addReference(automaton, "start", state, false);
		addReference(automaton, "inputs", actions[0], true);
		addReference(automaton, "outputs", actions[1], true);
		addReference(automaton, "internals", actions[2], true);
		addReference(automaton, "mustTransitions", must, true);
		addReference(automaton, "mayTransitions", may, true);
	}

	private EClass addClass(String name, boolean isAbstract) {
		EClass c = EcoreFactory.eINSTANCE.createEClass();
		c.setName(name);
		c.setAbstract(isAbstract);
		getEClassifiers().add(c);
		return c;
	}

	private void addLabel(EClass c) {
		EAttribute label = EcoreFactory.eINSTANCE.createEAttribute();
		label.setName("label");
		label.setEType(EcorePackage.Literals.ESTRING);
		c.getEStructuralFeatures().add(label);
	}

	/**
	 * A containment reference is a list; a plain one holds a single object.
	 */
	private void addReference(EClass c, String name, EClassifier type, boolean containment) {
		EReference r = EcoreFactory.eINSTANCE.createEReference();
		r.setName(name);
		r.setEType(type);
		r.setContainment(containment);
		r.setUpperBound(containment ? -1 : 1);
		c.getEStructuralFeatures().add(r);
	}
}
