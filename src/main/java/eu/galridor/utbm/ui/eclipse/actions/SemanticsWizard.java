/*
 * Wraps one SemanticsWizardPage that is created in init rather than in the constructor. Without
 * init the wizard has no page and the getters throw on the null field. performFinish only accepts;
 * the getters forward to the page, so the caller reads the chosen behaviours, output directory and
 * open flag after OK.
 */
package eu.galridor.utbm.ui.eclipse.actions;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;

/**
 * Wizard for the UML to modal I/O automata mapping: one page to select the participants'
 * behaviours and the output directory. Finish only closes it; the caller reads the choices.
 */
public class SemanticsWizard extends Wizard {

	/**
	 * Null until init runs.
	 */
	private SemanticsWizardPage fPage;

	/**
	 * Must be called before the wizard is opened.
	 * 
	 * @param availableBehaviours the participants with their activities and protocols
	 * @param outputDirectory the default output directory
	 * @param title the window title
	 */
	public void init(Map<Class, List<Behavior>> availableBehaviours, IContainer outputDirectory, String title) {
		setWindowTitle(title);
		fPage = new SemanticsWizardPage("Semantics");
		fPage.setTitle(title);
		fPage.setDescription("Select the activities and protocols to map to modal I/O automata.");
		fPage.setActivityList(availableBehaviours);
		fPage.setOutputDirectory(outputDirectory);
		// complete once something is selected in the tree
		fPage.setPageComplete(false);
		addPage(fPage);
	}

	@Override
	public boolean performFinish() {
		return true;
	}

	/**
	 * Reads the page live; Finish copies nothing, so this reflects the page as the user left it.
	 */
	public Map<Class, List<Behavior>> getSelectedBehaviours() {
		return fPage.getSelectedBehaviours();
	}

	public IContainer getOutputDirectory() {
		return fPage.getOutputDirectory();
	}

	public boolean getOpen() {
		return fPage.getOpen();
	}
}
