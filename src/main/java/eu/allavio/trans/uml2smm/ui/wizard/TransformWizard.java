/*
 * Sets up a one-page wizard whose page receives the participants with their activities, the
 * default output directory and a validator for its directory dialog. performFinish accepts
 * unconditionally, so nothing is acted on here: the caller reads the choices from getPage after
 * the dialog returns OK.
 */
package eu.allavio.trans.uml2smm.ui.wizard;

import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.runtime.IStatus;
import org.eclipse.core.runtime.Status;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.ui.dialogs.ISelectionStatusValidator;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Class;

/**
 * Wizard for the UML to SMM transformation: one page to select the participants and activities
 * to convert and the output directory. Finish only closes it; the caller reads the page.
 */
public class TransformWizard extends Wizard {

	private final TransformWizardPage fPage;

	public TransformWizard(Map<Class, List<Activity>> activities, IContainer outputDirectory) {
		setWindowTitle("UML to SMM");
		fPage = new TransformWizardPage("Transform");
		fPage.setTitle("UML to SMM");
		fPage.setDescription("Select the participants and activities to convert.");
		fPage.setActivityList(activities);
		fPage.setOutputDirectory(outputDirectory);
		// the directory dialog rejects an empty selection
		fPage.setSelectionStatusValidator(new ISelectionStatusValidator() {
			// Any non-empty selection passes; the error status is what keeps the dialog's OK
			// button disabled.
			public IStatus validate(Object[] selection) {
				if (selection.length == 0)
					return new Status(IStatus.ERROR, "eu.allavio.trans.uml2smm", "Selection must not be empty");
				return Status.OK_STATUS;
			}
		});
		// complete once something is selected in the tree
		fPage.setPageComplete(false);
		addPage(fPage);
	}

	@Override
	public boolean performFinish() {
		// Returns true so the dialog closes with OK; the caller does the work and still needs the
		// page afterwards.
		return true;
	}

	public TransformWizardPage getPage() {
		return fPage;
	}
}
