/*
 * Loads resources/Static.uml into a MagicDraw project, takes its first protocol state machine, and
 * checks which elements MDUtil.findProblematicMDElementsInPSM returns for a state name and an
 * action label. The results are turned into strings through UML2View so they can be compared as
 * lists: a state by its name, and a transition as source->target.
 */
package eu.galridor.utbm.ui.md;

import com.nomagic.magicdraw.core.Project;
import com.nomagic.magicdraw.core.UML2View;
import com.nomagic.uml2.ext.magicdraw.classes.mdkernel.Element;
import com.nomagic.uml2.ext.magicdraw.statemachines.mdprotocolstatemachines.ProtocolStateMachine;

import eu.allavio.trans.uml2smm.UMLEMFUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.uml2.uml.NamedElement;
import org.eclipse.uml2.uml.Transition;
import org.junit.Assert;
import org.junit.Test;

/**
 * Finds the elements of a protocol state machine that a failed refinement names.
 */
public class MDUtilTest {

	@Test
	public void testFindProblematicMDElementsInPSM() throws Exception {
		Project project = new Project("Static", UMLEMFUtil.loadUMLModelFromFile(new File("resources/Static.uml")));
		// get(0) relies on the first protocol state machine in the model being the ordering one.
		ProtocolStateMachine ordering = MDUtil.getAllProtocolStateMachines(project.getModel()).get(0);

		// "order" triggers Idle->Ordered (call event) and the reply Ordered->Confirmed, whose action is
		// return_order: only the transition leaving the named state is found, with that state.
		Assert.assertEquals("[Ordered, Ordered->Confirmed]",
				describe(MDUtil.findProblematicMDElementsInPSM(ordering, "Ordered", "return_order")).toString());
		// A receive operation event names the operation as well; Confirmed->Idle is another one.
		Assert.assertEquals("[Confirmed, Confirmed->Done]",
				describe(MDUtil.findProblematicMDElementsInPSM(ordering, "Confirmed", "cancel")).toString());
	}

	private static List<String> describe(List<Element> elements) {
		List<String> names = new ArrayList<String>();
		for (Element element : elements) {
			org.eclipse.uml2.uml.Element uml = UML2View.getUML2Element(element);
			// Anything that is not a transition is cast to NamedElement, so describe handles only
			// named elements.
			names.add(uml instanceof Transition ? ((Transition) uml).getSource().getName() + "->"
					+ ((Transition) uml).getTarget().getName() : ((NamedElement) uml).getName());
		}
		return names;
	}
}
