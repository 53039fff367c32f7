/*
 * Drives SemanticsRunner as a user would: load the UML file, take the behaviours it offers per
 * participant class, select them all, execute, and then read one modal I/O automaton per behaviour
 * from getSemanticsMapping. As the test calls them, loadUML2Model comes before
 * getAvailableBehaviours, and setSelectedBehaviors comes before execute.
 */
package eu.galridor.utbm.ui.eclipse.runner;

import eu.galridor.utbm.u2m.SemanticsException;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.miowb.model.mio.ModalIOAutomaton;

import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;
import org.junit.Assert;
import org.junit.Test;

/**
 * Runs the UML to modal I/O automata mapping on a model file outside Eclipse.
 */
public class SemanticsRunnerTest {

	@Test
	public void testSemanticsOfModelFile() throws Exception {
		SemanticsRunner runner = new SemanticsRunner(new File("resources/Semantics.uml"));
		// A NullProgressMonitor lets the monitor-taking calls run without any UI.
		runner.loadUML2Model(new NullProgressMonitor());

		// Only the participant; its activity first, then the protocol of its service port's type.
		Map<Class, List<Behavior>> available = runner.getAvailableBehaviours();
		Assert.assertEquals("Participants", 1, available.size());
		Class shop = available.keySet().iterator().next();
		Assert.assertEquals("Participant", "Shop", shop.getName());
		List<Behavior> behaviours = available.get(shop);
		Assert.assertEquals("Behaviours", 2, behaviours.size());
		// The order matters, because the automata are later looked up by list index.
		Assert.assertTrue("Activity", behaviours.get(0) instanceof Activity);
		Assert.assertEquals("Protocol", "Ordering", behaviours.get(1).getName());

		// Selecting the whole map asks for the semantics of every behaviour offered.
		runner.setSelectedBehaviors(available);
		runner.execute(new NullProgressMonitor());

		ParticipantSemantics semantics = runner.getSemanticsMapping().get(shop);
		Map<Behavior, ModalIOAutomaton> automata = semantics.getAvailableSemantics();
		Assert.assertEquals("Automata", 2, automata.size());
		// The implementation receives the order and replies to it; so does the protocol.
		ModalIOAutomaton implementation = automata.get(behaviours.get(0));
		Assert.assertEquals("Implementation input", "order", implementation.getInputs().get(0).getLabel());
		Assert.assertEquals("Implementation output", "return_order", implementation.getOutputs().get(0).getLabel());
		ModalIOAutomaton protocol = automata.get(behaviours.get(1));
		Assert.assertEquals("Protocol input", "order", protocol.getInputs().get(0).getLabel());
		Assert.assertEquals("Protocol output", "return_order", protocol.getOutputs().get(0).getLabel());
		// The two must transitions are the receive of order and the reply return_order.
		Assert.assertEquals("Protocol transitions", 2, protocol.getMustTransitions().size());
	}

	@Test(expected = SemanticsException.class)
	public void testSemanticsOfNoModel() throws Exception {
		// A .mio file is XMI, but holds no UML model.
		new SemanticsRunner(new File("resources/correct/testExceptionLoop.mio")).loadUML2Model(new NullProgressMonitor());
	}
}
