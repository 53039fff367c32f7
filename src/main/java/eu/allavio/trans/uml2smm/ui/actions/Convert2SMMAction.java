/*
 * Runs the UML-to-SMM conversion on a file selected in the workbench. selectionChanged keeps the
 * first selected IFile and setActivePart keeps the part whose shell and page are used. run loads
 * the model, shows the TransformWizard and, on OK, passes the page's choices to convert. convert
 * writes each participant to its own file, refreshes the output folder and only then publishes the
 * participants for getParticipants. Any exception raised in run, whether from loading, the wizard
 * or writing, ends in an error dialog instead of propagating to the workbench.
 */
package eu.allavio.trans.uml2smm.ui.actions;

import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.exception.TransformerException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.allavio.trans.uml2smm.transform.StaticConverter;
import eu.allavio.trans.uml2smm.ui.wizard.TransformWizard;
import eu.allavio.trans.uml2smm.ui.wizard.TransformWizardPage;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Class;

/**
 * Action delegate converting the participants of a UML model to SMM files, one
 * <code>&lt;Participant&gt;.xmi</code> each. The run is synchronous.
 */
public class Convert2SMMAction implements IObjectActionDelegate {

	/**
	 * Editor used to open each written SMM file when the wizard asks for it.
	 */
	private static final String EDITORID = "org.eclipse.emf.ecore.presentation.ReflectiveEditorID";

	/**
	 * Set by setActivePart; run needs it for the shell of the dialogs and for the page that opens
	 * editors.
	 */
	private IWorkbenchPart fWorkbenchPart;

	/**
	 * Reset to null on every selection change, so it holds a file only while the current
	 * selection's first element is one.
	 */
	private IFile fSelectedFile;

	private List<Participant> fParticipants = new ArrayList<Participant>();

	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	public void selectionChanged(IAction action, ISelection selection) {
		fSelectedFile = null;
		if (selection instanceof IStructuredSelection) {
			// Only the first element counts; further selected files are ignored.
			Object element = ((IStructuredSelection) selection).getFirstElement();
			if (element instanceof IFile) {
				fSelectedFile = (IFile) element;
			}
		}
	}

	public void run(IAction action) {
		// Cleared before anything can fail, because convert replaces the list only at its very
		// end.
		fParticipants = new ArrayList<Participant>();
		Shell shell = fWorkbenchPart.getSite().getShell();
		try {
			// The model is loaded before the wizard opens, so a file without participants fails
			// here, and the default output directory is the folder holding the selected file.
			TransformWizard wizard = new TransformWizard(getAvailableActivities(), fSelectedFile.getParent());
			if (new WizardDialog(shell, wizard).open() == Window.OK) {
				TransformWizardPage page = wizard.getPage();
				List<IFile> files = convert(page.getSelectedActivities(), page.getOutputDirectory());
				// Editors open only after every file is written and the folder refreshed, so each
				// FileEditorInput refers to a resource the workspace already knows.
				if (page.isOpen()) {
					for (IFile file : files) {
						fWorkbenchPart.getSite().getPage().openEditor(new FileEditorInput(file), EDITORID);
					}
				}
			}
		} catch (Exception e) {
			MessageDialog.openError(shell, "Convert to SMM", "Problem converting to SMM: " + e.getMessage());
		}
	}

	/**
	 * Loads the selected UML model.
	 * 
	 * @return its participants, each with its activities.
	 * @throws InvalidSetupException if the file holds no model, or a model without participants.
	 */
	Map<Class, List<Activity>> getAvailableActivities() throws InvalidSetupException {
		// Reads the model through the file's file-system location, not through the workspace.
		Map<Class, List<Activity>> activities = UMLEMFUtil.getParticipantsAndActivities(UMLEMFUtil
				.loadUMLModelFromFile(fSelectedFile.getLocation().toFile()));
		if (activities.isEmpty())
			throw new InvalidSetupException("There are no participants in the given UML model.");
		return activities;
	}

	/**
	 * What Finish does: converts each participant with its selected activities, stores it as
	 * <code>&lt;Participant&gt;.xmi</code> in the output directory and keeps it for
	 * {@link #getParticipants()}.
	 * 
	 * @return the files written.
	 */
	List<IFile> convert(Map<Class, List<Activity>> selected, IContainer outputDirectory) throws TransformerException {
		List<IFile> files = new ArrayList<IFile>();
		List<Participant> participants = new ArrayList<Participant>();
		for (Map.Entry<Class, List<Activity>> entry : selected.entrySet()) {
			Participant participant = StaticConverter.convert(entry.getKey(), entry.getValue());
			// The file name comes from the converted participant's name; two participants with the
			// same name write the same file, the later replacing the earlier, and that file is
			// then listed twice.
			IFile file = outputDirectory.getFile(new Path(participant.getName() + ".xmi"));
			try {
				// Written with java.io outside the workspace API, which is why the folder is
				// refreshed afterwards.
				UMLEMFUtil.storeSMM(file.getLocation().toFile(), participant);
			} catch (IOException e) {
				throw new TransformationException("Unable to write " + file.getFullPath(), e);
			}
			participants.add(participant);
			files.add(file);
		}
		try {
			// Depth one is enough because every file lies directly in the output directory;
			// without the refresh the workspace would not yet know the new files.
			outputDirectory.refreshLocal(IResource.DEPTH_ONE, new NullProgressMonitor());
		} catch (CoreException e) {
			throw new TransformationException("Problem refreshing the output directory.", e);
		}
		// Assigned only after every write and the refresh succeeded; a failure above leaves the
		// list as run cleared it.
		fParticipants = participants;
		return files;
	}

	/**
	 * The participants converted by the last run; empty if it was cancelled or failed.
	 */
	public List<Participant> getParticipants() {
		return fParticipants;
	}
}
