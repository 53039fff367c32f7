/*
 * Turns a selected SMM file into Java sources from the workbench. The platform hands the delegate
 * its part and its selection, run loads the participant and calls convertToJava, and any failure
 * ends in a log entry and an error dialog. convertToJava builds one MoDisco Java model under a
 * root package named after the participant and fills it through the static converter, then through
 * the behaviour converter and simulation creator for each behaviour, all sharing one type tracker
 * and one partner tracker. The model is printed into the output folder, the runtime sources are
 * copied beside it, and the workspace is refreshed so the returned handles match the files on
 * disk.
 */
package eu.allavio.trans.smm2java.actions;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.smm2bpel.EMFUtil;
import eu.allavio.trans.smm2bpel.SMM2BPELPlugin;
import eu.allavio.trans.smm2java.JMHelper;
import eu.allavio.trans.smm2java.impl.BehaviourConverter;
import eu.allavio.trans.smm2java.impl.PartnerTracker;
import eu.allavio.trans.smm2java.impl.SimulationCreator;
import eu.allavio.trans.smm2java.impl.StaticConverter;
import eu.allavio.trans.smm2java.impl.TypeTracker;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;
import org.eclipse.gmt.modisco.java.generation.JavaPrinter;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IObjectActionDelegate;
import org.eclipse.ui.IWorkbenchPart;

/**
 * Action delegate converting a selected SMM file to Java.
 */
public class ConvertSMM2JavaAction implements IObjectActionDelegate {

	/** The project folder all Java files are written to. */
	public static final String OUTPUT_FOLDER = "src-gen";

	/** The runtime classes the generated code calls, shipped as sources. */
	private static final String[] RUNTIME_CLASSES = { "ServiceRunnable", "BarrierRunnable", "SimHelper",
			"ServiceException" };

	/**
	 * Set by setActivePart; run uses it only for the shell of the error dialog.
	 */
	private IWorkbenchPart fWorkbenchPart;

	/**
	 * Set by selectionChanged; null when the first selected element is no file.
	 */
	private IFile fSelectedFile;

	@Override
	public void run(IAction action) {
		// Every exception, checked or runtime, from loading or converting is caught here, so the
		// action reports it instead of passing it to the workbench.
		try {
			Participant participant = EMFUtil.loadParticipant(fSelectedFile);
			convertToJava(fSelectedFile.getProject(), participant);
		} catch (Exception e) {
			SMM2BPELPlugin.logError("Problem converting to Java", e);
			MessageDialog.openError(fWorkbenchPart.getSite().getShell(), "SMM2Java",
					"Problem converting to Java: " + e.getMessage());
		}
	}

	/**
	 * Converts the participant to Java: the data classes and partner interfaces, and for each
	 * behaviour its class and a simulator of its partners. Writes them, with the runtime classes,
	 * into the project's output folder.
	 * 
	 * @return the written files
	 */
	public static List<IFile> convertToJava(IProject project, Participant participant)
			throws TransformationException, CoreException, IOException {
		Model model = JavaFactory.eINSTANCE.createModel();
		org.eclipse.gmt.modisco.java.Package rootPackage = JavaFactory.eINSTANCE.createPackage();
		rootPackage.setName(JMHelper.toLowerCase(participant.getName()));
		model.getOwnedElements().add(rootPackage);
		TypeTracker typeTracker = new TypeTracker(model, rootPackage);
		PartnerTracker partners = new PartnerTracker();

		// The static part is converted first, so the trackers already know the data types and
		// partners when each behaviour and its simulation are converted; behaviours are handled in
		// the participant's list order.
		StaticConverter.convert(model, participant, rootPackage, typeTracker, partners);
		for (ServiceActivity behaviour : participant.getBehaviours()) {
			BehaviourConverter.convert(behaviour, rootPackage, typeTracker, partners);
			SimulationCreator.createSimulation(model, participant, behaviour, rootPackage, typeTracker, partners);
		}

		IFolder folder = project.getFolder(OUTPUT_FOLDER);
		if (!folder.exists()) {
			folder.create(true, true, null);
		}
		File target = folder.getLocation().toFile();
		List<String> paths = JavaPrinter.generate(model, target);
		for (String name : RUNTIME_CLASSES) {
			// Each runtime class is read from the class path under /smm2java/util and written to
			// util/<name>.java in the output folder, e.g. util/SimHelper.java; REPLACE_EXISTING
			// lets a repeated conversion overwrite the earlier copies.
			String path = "util/" + name + ".java";
			File file = new File(target, path);
			// Creates the util folder when the printer wrote nothing there.
			file.getParentFile().mkdirs();
			try (InputStream source = ConvertSMM2JavaAction.class.getResourceAsStream("/smm2java/" + path)) {
				Files.copy(source, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
			}
			// The runtime paths join the printed paths, so the result lists every written file
			// relative to the output folder.
			paths.add(path);
		}
		// The files were written through java.io, so the workspace only sees them after this
		// refresh.
		folder.refreshLocal(IResource.DEPTH_INFINITE, null);

		List<IFile> files = new ArrayList<IFile>();
		for (String path : paths) {
			files.add(folder.getFile(path));
		}
		return files;
	}

	@Override
	public void setActivePart(IAction action, IWorkbenchPart targetPart) {
		fWorkbenchPart = targetPart;
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {
		// Reset first, so a selection that is not a file leaves no file from an earlier selection
		// behind.
		fSelectedFile = null;
		if (selection instanceof IStructuredSelection
				&& ((IStructuredSelection) selection).getFirstElement() instanceof IFile) {
			fSelectedFile = (IFile) ((IStructuredSelection) selection).getFirstElement();
		}
	}
}
