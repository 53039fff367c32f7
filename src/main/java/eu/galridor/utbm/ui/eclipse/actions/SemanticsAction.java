/*
 * Eclipse context-menu action that turns the selected UML model file into modal I/O automata and
 * writes each one as a .mio file. The workbench first reports the part and the selection, which
 * fill fSite and fSelectedFile. run then loads the model through a SemanticsRunner in a progress
 * dialog and lets the user pick behaviours and an output folder in a SemanticsWizard. It then runs
 * the transformation in a second progress dialog and saves the results through output.
 * runWithProgressDialog unwraps failures from either background step, so a SemanticsException
 * reaches run as itself and is shown to the user.
 */
package eu.galridor.utbm.ui.eclipse.actions;

import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.U2MPlugin;
import eu.galridor.utbm.ui.eclipse.runner.ParticipantSemantics;
import eu.galridor.utbm.ui.eclipse.runner.SemanticsRunner;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.miowb.model.mio.ModalIOAutomaton;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.dialogs.ProgressMonitorDialog;
import org.eclipse.jface.operation.IRunnableWithProgress;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.window.Window;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchPartSite;
import org.eclipse.ui.part.FileEditorInput;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.ProtocolStateMachine;

/**
 * Semantics action runner
 */
public class SemanticsAction implements IObjectActionDelegate{
	/**
	 * Editor opened on each written file when the wizard's open option is set.
	 */
	private static final String EDITORID = "net.miowb.workbench.ui.editor.ModalIOEditor";
	private IWorkbenchPartSite fSite;
	private IFile fSelectedFile;
	/**
	 * Files written by the last run that reached output, in write order; null until then.
	 */
	private List<IFile> fOutput;

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		// The site supplies the shell for every dialog and the page for opening editors, so this
		// must be called before run.
		fSite = targetPart.getSite();
	}

	@Override
	public void run(IAction action) {
		// One runner serves both runnables, so the model loaded by the first is the one the second
		// transforms.
		final SemanticsRunner runner = new SemanticsRunner(fSelectedFile);
		IRunnableWithProgress setupRunnable = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					runner.loadUML2Model(monitor);
				} catch (SemanticsException e) {
					throw new InvocationTargetException(e);
				}
			}
		};
		IRunnableWithProgress workingRunnable = new IRunnableWithProgress() {
			@Override
			public void run(IProgressMonitor monitor) throws InvocationTargetException, InterruptedException {
				try {
					runner.execute(monitor);
				} catch (SemanticsException e) {
					throw new InvocationTargetException(e);
				}
			}
		};
		try {
			runWithProgressDialog(setupRunnable);
			Map<Class, List<Behavior>> availableBehaviours = runner.getAvailableBehaviours();
			// The message does not stop the action: the wizard still opens with the empty map.
			if(availableBehaviours.isEmpty())
				MessageDialog.openError(fSite.getShell(), "Problem", "There are no participants in the given UML model.");
			// By default, get the base directory for the mio files
			IContainer parent = fSelectedFile.getParent();
			// The default output is a "mio" folder next to the model's folder, if one exists. For
			// example, P/uml/m.uml gives P/mio; otherwise it is P/uml. A model directly in a
			// project P keeps P: the workspace root holds no folders.
			IContainer parentParent = parent.getParent();
			if(parentParent.getType() != IResource.ROOT){
				IFolder folder = parentParent.getFolder(new Path("mio"));
				if(folder.exists())
					parent = folder;
			}
			SemanticsWizard wizard = new SemanticsWizard();
			wizard.init(availableBehaviours, parent, "UML to MIO Mapping");
			WizardDialog wDialog = new WizardDialog(fSite.getShell(), wizard);
			// Blocking means the wizard's selections can be read as soon as open returns.
			wDialog.setBlockOnOpen(true);
			int code = wDialog.open();
			if(code == Window.OK){
				// The selections must reach the runner before execute, which works on them.
				runner.setSelectedBehaviors(wizard.getSelectedBehaviours());
				runWithProgressDialog(workingRunnable);
				Map<Class, ParticipantSemantics> semanticsMapping = runner.getSemanticsMapping();
				fOutput = output(semanticsMapping, wizard.getOutputDirectory());
				if(wizard.getOpen()){
					for(IFile iFile: fOutput)
						fSite.getPage().openEditor(new FileEditorInput(iFile), EDITORID);
				}
			}
		}catch (SemanticsException e) {
			MessageDialog.openError(fSite.getShell(), "Error during the run", e.getMessage());
			U2MPlugin.logError(e);
		}catch (Throwable e) {
			U2MPlugin.logError(e);
		}
	}

	public List<IFile>getOutput(){
		return fOutput;
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// If the first element of a structured selection is not a file, the previous file stays
		// selected; only a non-structured selection clears it.
		if(selection instanceof IStructuredSelection){
			Object element = ((IStructuredSelection)selection).getFirstElement();
			if(element instanceof IFile){
				fSelectedFile = (IFile) element;
			}
		}else
			fSelectedFile = null;
	}

	private void runWithProgressDialog(IRunnableWithProgress prog) throws InterruptedException, SemanticsException, Throwable, InvocationTargetException{
		Throwable cause;
		try {
			ProgressMonitorDialog dialog = new ProgressMonitorDialog(fSite.getShell());
			// fork true runs the step off the UI thread and cancelable true lets the user stop it;
			// the runnable's exceptions arrive wrapped in InvocationTargetException.
			dialog.run(true, true, prog);
		} catch (InvocationTargetException e) {
			cause = e.getCause();
			// Rethrowing the unwrapped cause lets run catch SemanticsException separately; a
			// wrapper with no cause is rethrown as it is.
			if(cause != null){
				if(cause instanceof SemanticsException)
					throw (SemanticsException)cause;
				throw cause;
			}else
				throw e;
		}
	}

	/**
	 * Output all mio file
	 *
	 * @param semanticsMapping
	 * @param outputDirectory
	 * @throws SemanticsException
	 */
	private List<IFile> output(Map<Class, ParticipantSemantics> semanticsMapping, IContainer outputDirectory) throws SemanticsException{
		List<IFile> files = new ArrayList<IFile>();
		// Names follow the class and the behaviour: for class Shop, an Activity gives
		// Shop_Orchestration.mio and a protocol state machine named Buy gives
		// Shop_Protocol_Buy.mio.
		for(Class c : semanticsMapping.keySet()){
			ParticipantSemantics participantSemantics = semanticsMapping.get(c);
			Map<Behavior, ModalIOAutomaton> sems = participantSemantics.getAvailableSemantics();
			for(Behavior b: sems.keySet()){
				ModalIOAutomaton aut = sems.get(b);
				StringBuilder name = new StringBuilder();
				name.append(c.getName());
				name.append("_");
				if(b instanceof Activity)
					name.append("Orchestration");
				else{
					name.append("Protocol_");
					// Every behaviour that is not an Activity is expected to be a
					// ProtocolStateMachine; any other kind fails this cast.
					ProtocolStateMachine machine = (ProtocolStateMachine)b;
					name.append(machine.getName());
				}
				name.append(".mio");
				IFile file = outputDirectory.getFile(new Path(name.toString()));
				// Each automaton gets a fresh resource set, with a URI on its file-system path
				// rather than a workspace URI.
				ResourceSet rSet = new ResourceSetImpl();
				Resource resource = rSet.createResource(convertToURI(file));
				resource.getContents().add(aut);
				try {
					Map<String, String> options = new HashMap<String, String>();
					options.put(XMLResource.OPTION_ENCODING, "UTF-8");
					resource.save(options);
					files.add(file);
				} catch (IOException e) {
					// The first failed write stops the loop; files saved before it stay on disk,
					// but no list is returned.
					throw new SemanticsException("Unable to write output XMI file.", e);
				}
			}
		}
		try {
			// The files were written through the file system, so the workspace is refreshed before
			// they are opened as workspace files.
			outputDirectory.refreshLocal(IResource.DEPTH_INFINITE, new NullProgressMonitor());
		} catch (CoreException e) {
			throw new SemanticsException("Problem refreshing the output directory.", e);
		}
		return files;
	}

	protected URI convertToURI(Object file){
		return URI.createFileURI(((IFile)file).getLocation().toString());
	}

}
