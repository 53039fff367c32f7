package eu.allavio.trans.sde.transform;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.exception.TransformerException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.smm2bpel.impl.BehaviourConverter;
import eu.allavio.trans.smm2bpel.impl.StaticCorrelationConverter;
import eu.allavio.trans.smm2bpel.impl.StaticDataConverter;
import eu.allavio.trans.smm2bpel.impl.StaticPartnerConverter;
import eu.allavio.trans.smm2bpel.impl.util.GPTracker;
import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.allavio.trans.uml2smm.transform.StaticConverter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.wsdl.factory.WSDLFactory;
import javax.wsdl.xml.WSDLWriter;

import org.eclipse.bpel.model.resource.BPELWriter;
import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.wst.wsdl.Definition;
import org.eclipse.xsd.XSDSchema;
import org.eclipse.xsd.util.XSDResourceImpl;

/**
 * Converts the activities of the participants in a UML model to BPEL: each participant with
 * selected activities becomes an SMM participant, and from there its XSD, a correlation WSDL, one
 * WSDL per partner and one BPEL process per activity, written into one folder per participant.
 */
public class Convert2BPELRunner {

	/** The namespaces of a participant's files start with this and the participant's name. */
	private static final String NAMESPACE_BASE = "http://example.org/smm2bpel/";

	private File fInput;

	private Map<org.eclipse.uml2.uml.Class, List<Activity>> fParticipants = new LinkedHashMap<org.eclipse.uml2.uml.Class, List<Activity>>();

	private List<Activity> fActivitiesToUse;

	private String fOutputFilePattern = "{0}.bpel";

	private IContainer fOutputContainer;

	private File fOutputDirectory;

	private List<Object> fOutputFiles = new ArrayList<Object>();

	public void setInput(IFile file) {
		fInput = file.getLocation().toFile();
	}

	/**
	 * Loads the UML model and collects its participants and their activities.
	 */
	public void readInput(IProgressMonitor monitor) throws InvalidSetupException {
		monitor.beginTask("Reading " + fInput.getName(), 1);
		fParticipants = UMLEMFUtil.getParticipantsAndActivities(UMLEMFUtil.loadUMLModelFromFile(fInput));
		monitor.done();
	}

	/**
	 * The activities of all participants read by readInput; empty before.
	 */
	public List<Activity> getFlattenedActivities() {
		List<Activity> flattened = new ArrayList<Activity>();
		for (List<Activity> activities : fParticipants.values()) {
			flattened.addAll(activities);
		}
		return flattened;
	}

	/**
	 * Selects the activities to convert; all of them unless this is called.
	 */
	public void setActivitiesToUse(List<Activity> useActivities) {
		fActivitiesToUse = useActivities;
	}

	/**
	 * The name of each .bpel file as a {@link MessageFormat} pattern: {0} is the activity's name,
	 * {1} the participant's; "{0}.bpel" unless set.
	 */
	public void setOutputFilePattern(String pattern) {
		fOutputFilePattern = pattern;
	}

	public void setOutputDirectory(IContainer container) {
		fOutputContainer = container;
		fOutputDirectory = null;
	}

	/**
	 * Converts each participant with selected activities and writes its files into a folder of
	 * the participant's name in the output directory.
	 * 
	 * @throws TransformationException
	 *             also if no participant has a selected activity, when nothing is written
	 */
	public void perform(NullProgressMonitor monitor) throws TransformerException, IOException {
		fOutputFiles = new ArrayList<Object>();
		for (Map.Entry<org.eclipse.uml2.uml.Class, List<Activity>> entry : fParticipants.entrySet()) {
			List<Activity> selected = new ArrayList<Activity>(entry.getValue());
			if (fActivitiesToUse != null) {
				selected.retainAll(fActivitiesToUse);
			}
			if (selected.isEmpty()) {
				continue;
			}
			convert(StaticConverter.convert(entry.getKey(), selected));
		}
		if (fOutputFiles.isEmpty()) {
			throw new TransformationException("No participant in " + fInput.getName()
					+ " has an activity to convert; nothing was written.");
		}
		if (fOutputContainer != null) {
			try {
				fOutputContainer.refreshLocal(IResource.DEPTH_INFINITE, monitor);
			} catch (CoreException e) {
				throw new IOException(e.getMessage(), e);
			}
		}
	}

	/**
	 * The files the last perform wrote: IFiles if the output directory is a container, Files
	 * otherwise; empty before.
	 */
	public List<Object> getOutputFiles() {
		return fOutputFiles;
	}

	public void setOutputDirectory(File directory) {
		fOutputDirectory = directory;
		fOutputContainer = null;
	}

	/**
	 * Runs the SMM→BPEL converters over the participant, in the order each one needs, then writes
	 * what they made.
	 */
	private void convert(Participant participant) throws TransformationException, IOException {
		GPTracker tracker = new GPTracker(NAMESPACE_BASE + participant.getName());
		final XSDSchema schema = StaticDataConverter.convert(tracker, participant);
		Map<String, Definition> definitions = new LinkedHashMap<String, Definition>();
		definitions.put("correlation.wsdl", StaticCorrelationConverter.convert(tracker, participant));
		for (Service partner : participant.getPartners()) {
			definitions.put(partner.getName() + ".wsdl", StaticPartnerConverter.convert(tracker, participant, partner));
		}
		Map<String, org.eclipse.bpel.model.Process> processes = new LinkedHashMap<String, org.eclipse.bpel.model.Process>();
		for (ServiceActivity behaviour : participant.getBehaviours()) {
			processes.put(MessageFormat.format(fOutputFilePattern, behaviour.getName(), participant.getName()),
					BehaviourConverter.convert(tracker, participant, behaviour));
		}

		String folder = participant.getName();
		schema.updateElement();
		write(folder, participant.getName() + ".xsd", new Content() {
			public void writeTo(OutputStream out) {
				XSDResourceImpl.serialize(out, schema.getElement());
			}
		});
		for (final Map.Entry<String, Definition> definition : definitions.entrySet()) {
			write(folder, definition.getKey(), new Content() {
				public void writeTo(OutputStream out) throws Exception {
					WSDLWriter writer = WSDLFactory.newInstance().newWSDLWriter();
					writer.writeWSDL(definition.getValue(), out);
				}
			});
		}
		for (final Map.Entry<String, org.eclipse.bpel.model.Process> process : processes.entrySet()) {
			write(folder, process.getKey(), new Content() {
				public void writeTo(OutputStream out) throws Exception {
					new BPELWriter().write(process.getValue(), out);
				}
			});
		}
	}

	private interface Content {
		void writeTo(OutputStream out) throws Exception;
	}

	private void write(String folder, String name, Content content) throws IOException {
		File directory = new File(fOutputContainer != null ? fOutputContainer.getLocation().toFile()
				: fOutputDirectory, folder);
		directory.mkdirs();
		File file = new File(directory, name);
		OutputStream out = new FileOutputStream(file);
		try {
			content.writeTo(out);
		} catch (IOException e) {
			throw e;
		} catch (Exception e) {
			throw new IOException("Could not write " + file + ": " + e.getMessage(), e);
		} finally {
			out.close();
		}
		fOutputFiles.add(fOutputContainer != null ? fOutputContainer.getFile(new Path(folder + "/" + name)) : file);
	}

}
