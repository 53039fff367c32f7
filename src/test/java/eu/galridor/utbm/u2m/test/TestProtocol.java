/*
 * Builds a UML protocol state machine in memory, in a model with the profile from
 * src/main/resources/SMM.profile.uml applied. It then runs ProtocolSemanticsFunction on the
 * machine and checks the modal I/O automaton it produces. createModel must run first, because
 * createTransition creates its call events in fModel and looks up stereotypes in fProfile. The
 * local ensureTransition matches a transition by state labels, action class and action label, and
 * on failure lists every transition it saw.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.galridor.utbm.u2m.semantics.ProtocolSemanticsFunction;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.miowb.model.mio.Action;
import net.miowb.model.mio.InputAction;
import net.miowb.model.mio.InternalAction;
import net.miowb.model.mio.ModalIOAutomaton;
import net.miowb.model.mio.OutputAction;
import net.miowb.model.mio.Transition;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.CallEvent;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Operation;
import org.eclipse.uml2.uml.Profile;
import org.eclipse.uml2.uml.ProtocolStateMachine;
import org.eclipse.uml2.uml.Region;
import org.eclipse.uml2.uml.UMLFactory;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.Vertex;
import org.eclipse.uml2.uml.resource.UMLResource;
import org.junit.Assert;
import org.junit.Test;

/**
 * Checks the automaton of a UML protocol state machine whose transitions carry the profile's
 * send, receive, reply, receivereply and optional stereotypes.
 */
public class TestProtocol {

	/**
	 * Owns the call events of the triggers; set by createModel.
	 */
	private Model fModel;

	/**
	 * Holds the stereotypes that createTransition applies by name.
	 */
	private Profile fProfile;

	@Test
	public void testProtocol() throws Exception {
		createModel();
		org.eclipse.uml2.uml.Class shop = fModel.createOwnedClass("Shop", false);
		ProtocolStateMachine psm = (ProtocolStateMachine) shop.createOwnedBehavior("Ordering",
				UMLPackage.Literals.PROTOCOL_STATE_MACHINE);
		Region region = psm.createRegion("main");
		Vertex initial = region.createSubvertex("initial", UMLPackage.Literals.PSEUDOSTATE);
		Vertex ordered = region.createSubvertex("Ordered", UMLPackage.Literals.STATE);
		Vertex confirmed = region.createSubvertex("Confirmed", UMLPackage.Literals.STATE);
		Vertex fin = region.createSubvertex("fin", UMLPackage.Literals.FINAL_STATE);
		// book is created once here and reused for the reply on the next line; getOwnedOperation
		// with null parameter lists finds it by name alone.
		createTransition(region, initial, ordered, shop.createOwnedOperation("book", null, null), "receive");
		createTransition(region, ordered, confirmed, shop.getOwnedOperation("book", null, null), "reply");
		// notify is the only optional transition, hence the one may transition expected below; the
		// cycle back to Ordered reuses that vertex's state.
		createTransition(region, confirmed, ordered, shop.createOwnedOperation("notify", null, null), "send", "optional");
		createTransition(region, confirmed, fin, shop.createOwnedOperation("pay", null, null), "receivereply");
		// No operation and no stereotype, only a name, which the test expects to become an
		// internal action labelled timeout.
		createTransition(region, ordered, fin, null).setName("timeout");

		ProtocolSemanticsFunction function = new ProtocolSemanticsFunction(psm);
		function.calculateSemantics();
		ModalIOAutomaton mio = function.getSemantics();

		// One state per vertex, even on the cycle; one transition per UML transition.
		Assert.assertEquals("State Number Match", 4, mio.getStates().size());
		// The initial pseudostate becomes Start and the final state becomes End, rather than
		// taking their vertex names.
		Assert.assertEquals("Start", "Start", mio.getStart().getLabel());
		Assert.assertEquals("Must transitions", 4, mio.getMustTransitions().size());
		Assert.assertEquals("May transitions", 1, mio.getMayTransitions().size());
		ensureTransition(mio.getMustTransitions(), "Start", "Ordered", InputAction.class, "book");
		// reply turns the call of book into an output labelled return_book; in the same way,
		// receivereply on pay becomes the input return_pay.
		ensureTransition(mio.getMustTransitions(), "Ordered", "Confirmed", OutputAction.class, "return_book");
		ensureTransition(mio.getMayTransitions(), "Confirmed", "Ordered", OutputAction.class, "notify");
		ensureTransition(mio.getMustTransitions(), "Confirmed", "End", InputAction.class, "return_pay");
		ensureTransition(mio.getMustTransitions(), "Ordered", "End", InternalAction.class, "timeout");
	}

	private void ensureTransition(List<? extends Transition> transitions, String from, String to,
			java.lang.Class<? extends Action> kind, String label) {
		// Each transition seen is recorded as from-action->to, so a failure shows everything that
		// was there.
		List<String> found = new ArrayList<String>();
		for (Transition t : transitions) {
			// Recorded before the match test, so found holds all transitions whenever none
			// matched.
			found.add(t.getFrom().getLabel() + "-" + t.getAction().getLabel() + "->" + t.getTo().getLabel());
			if (t.getFrom().getLabel().equals(from) && t.getTo().getLabel().equals(to)
					&& kind.isInstance(t.getAction()) && t.getAction().getLabel().equals(label))
				return;
		}
		Assert.fail("No " + kind.getSimpleName() + " " + label + " from " + from + " to " + to + " in " + found);
	}

	/**
	 * A protocol transition triggered by a call of the operation (none if null), with the
	 * profile's stereotypes of the given names applied.
	 */
	private org.eclipse.uml2.uml.Transition createTransition(Region region, Vertex from, Vertex to, Operation operation,
			String... stereotypes) {
		// No name; the eClass argument makes the new transition a protocol transition.
		org.eclipse.uml2.uml.Transition t = region.createTransition(null, UMLPackage.Literals.PROTOCOL_TRANSITION);
		t.setSource(from);
		t.setTarget(to);
		if (operation != null) {
			// The event name joins operation, Call and source vertex, e.g. bookCallinitial and
			// bookCallOrdered, so the two triggers of book get distinct events.
			CallEvent event = (CallEvent) fModel.createPackagedElement(operation.getName() + "Call" + from.getName(),
					UMLPackage.Literals.CALL_EVENT);
			event.setOperation(operation);
			t.createTrigger(null).setEvent(event);
		}
		for (String stereotype : stereotypes) {
			// A stereotype can only be applied because createModel has applied the profile to
			// fModel.
			t.applyStereotype(fProfile.getOwnedStereotype(stereotype));
		}
		return t;
	}

	/**
	 * A model in a resource set that finds the UML2 pathmaps on the class path, with the shipped
	 * profile applied.
	 */
	private void createModel() {
		ResourceSet resourceSet = new ResourceSetImpl();
		// Registering the UML package and the .uml resource factory lets a plain resource set,
		// outside Eclipse, load the profile file.
		resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION,
				UMLResource.Factory.INSTANCE);
		UMLEMFUtil.mapUML2Pathmaps(resourceSet);
		// The path is relative to the working directory, so the test must run from the project
		// root.
		fProfile = (Profile) resourceSet.getResource(URI.createFileURI(new File("src/main/resources/SMM.profile.uml")
				.getAbsolutePath()), true).getContents().get(0);
		fModel = UMLFactory.eINSTANCE.createModel();
		fModel.setName("Protocols");
		// This resource is only created, never saved, so no file is written here.
		resourceSet.createResource(URI.createFileURI(new File("resources/temp/protocol.uml").getAbsolutePath()))
				.getContents().add(fModel);
		fModel.applyProfile(fProfile);
	}
}
