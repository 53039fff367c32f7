/*
 * Standalone EMF helpers that load a UML model from a file, walk the model for participant classes
 * and their activities, and save a converted participant as XMI. Loading uses a fresh resource set
 * whose UML2 pathmaps are mapped into the UML2 jar on the class path. Each call creates its own
 * resource set, so no state is shared between calls.
 */
package eu.allavio.trans.uml2smm;

import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.statik.Participant;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Loads UML models and stores SMM models outside Eclipse.
 */
public class UMLEMFUtil {

	/**
	 * Loads the UML model in the given file. The UML2 pathmaps are pointed into the UML2
	 * resources jar on the class path, so the UML primitive types resolve.
	 * 
	 * @param file
	 * @return the model, the first root of the file.
	 * @throws InvalidSetupException if the file cannot be read or holds no model.
	 */
	public static Model loadUMLModelFromFile(File file) throws InvalidSetupException {
		// Checked first, so a missing file gives a clear message instead of a load failure.
		if (!file.exists()) throw new InvalidSetupException("File does not exist: " + file);
		ResourceSet resourceSet = new ResourceSetImpl();
		resourceSet.getPackageRegistry().put(UMLPackage.eNS_URI, UMLPackage.eINSTANCE);
		// Outside Eclipse no plugin registers the UML package or the .uml factory, so both are
		// registered on this resource set.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);

		if (!mapUML2Pathmaps(resourceSet)) throw new InvalidSetupException("Could not find the UML2 resources jar on the class path.");

		Resource resource;
		try {
			// EMF reports load failures as runtime exceptions; they are rethrown as
			// InvalidSetupException carrying the cause's message.
			resource = resourceSet.getResource(URI.createFileURI(file.getAbsolutePath()), true);
		} catch (RuntimeException e) {
			throw new InvalidSetupException("Could not read the UML model in " + file + ": " + e.getMessage());
		}
		// Only the first root counts; a file whose first root is not a Model, such as a bare
		// package, is rejected.
		if (resource.getContents().isEmpty() || !(resource.getContents().get(0) instanceof Model))
			throw new InvalidSetupException("The file " + file + " does not contain a UML model.");
		return (Model) resource.getContents().get(0);
	}

	/**
	 * Points the UML2 pathmaps of the resource set into the UML2 resources jar, which the class
	 * loader finds wherever it is, e.g. jar:file:/lib/x.jar!/libraries/... The empty last segment
	 * adds a trailing slash, so each pathmap prefix maps to a folder inside the jar.
	 * 
	 * @param resourceSet
	 * @return false, if the jar is not on the class path.
	 */
	public static boolean mapUML2Pathmaps(ResourceSet resourceSet) {
		// UMLResource's own class loader is used, so the lookup finds the jar that holds the UML2
		// classes.
		URL library = UMLResource.class.getClassLoader().getResource("libraries/UMLPrimitiveTypes.library.uml");
		if (library == null) return false;
		String url = library.toString();
		// Cutting the known library path off the URL leaves the jar root, e.g.
		// jar:file:/lib/x.jar!/; appending libraries and the empty segment then gives
		// jar:file:/lib/x.jar!/libraries/.
		URI base = URI.createURI(url.substring(0, url.length() - "libraries/UMLPrimitiveTypes.library.uml".length()));
		Map<URI, URI> uriMap = resourceSet.getURIConverter().getURIMap();
		uriMap.put(URI.createURI(UMLResource.LIBRARIES_PATHMAP), base.appendSegment("libraries").appendSegment(""));
		uriMap.put(URI.createURI(UMLResource.METAMODELS_PATHMAP), base.appendSegment("metamodels").appendSegment(""));
		uriMap.put(URI.createURI(UMLResource.PROFILES_PATHMAP), base.appendSegment("profiles").appendSegment(""));
		return true;
	}

	/**
	 * Collects every class stereotyped as participant, in packages and components, together
	 * with the activities it owns.
	 * 
	 * @param model
	 * @return participants mapped to their activities, in model order.
	 */
	public static Map<org.eclipse.uml2.uml.Class, List<Activity>> getParticipantsAndActivities(Model model) {
		// The LinkedHashMap keeps participants in the order the depth-first walk meets them.
		Map<org.eclipse.uml2.uml.Class, List<Activity>> participants = new LinkedHashMap<org.eclipse.uml2.uml.Class, List<Activity>>();
		collectParticipants(model, participants);
		return participants;
	}

	/**
	 * Walks direct contents depth first and descends only into packages and components, so a
	 * participant owned by any other kind of element is not found. A UML Component is also a
	 * Class, so a stereotyped component is recorded and then searched.
	 */
	private static void collectParticipants(EObject container, Map<org.eclipse.uml2.uml.Class, List<Activity>> participants) {
		for (EObject object : container.eContents()) {
			if (object instanceof org.eclipse.uml2.uml.Class
					&& StereotypeUtil.hasStereotype((org.eclipse.uml2.uml.Class) object, StereotypeUtil.StereoType.PARTICIPANT)) {
				List<Activity> activities = new ArrayList<Activity>();
				for (Behavior behavior : ((org.eclipse.uml2.uml.Class) object).getOwnedBehaviors()) {
					// Only activities among the owned behaviours are kept; a participant without
					// activities maps to an empty list.
					if (behavior instanceof Activity) activities.add((Activity) behavior);
				}
				participants.put((org.eclipse.uml2.uml.Class) object, activities);
			}
			if (object instanceof org.eclipse.uml2.uml.Package || object instanceof Component) {
				collectParticipants(object, participants);
			}
		}
	}

	/**
	 * Stores the given participant as an SMM model (XMI) in the given file.
	 * 
	 * @param file
	 * @param participant
	 * @throws IOException if the file cannot be written.
	 */
	public static void storeSMM(File file, Participant participant) throws IOException {
		ResourceSet resourceSet = new ResourceSetImpl();
		// The default extension maps every file extension to the XMI factory, so the target file
		// name needs no registered extension.
		resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(Resource.Factory.Registry.DEFAULT_EXTENSION, new XMIResourceFactoryImpl());
		Resource resource = resourceSet.createResource(URI.createFileURI(file.getAbsolutePath()));
		resource.getContents().add(participant);
		// Saves with the resource's default options; write errors reach the caller as IOException.
		resource.save(null);
	}

}
