package eu.galridor.utbm.ui.eclipse.runner;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.uml2smm.StereotypeUtil;
import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.allavio.trans.uml2smm.transform.BehaviourConverter;
import eu.allavio.trans.uml2smm.transform.StaticConverter;
import eu.galridor.utbm.u2m.SemanticsException;
import eu.galridor.utbm.u2m.U2MPlugin;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.semantics.OrchestrationSemanticsFunction;
import eu.galridor.utbm.u2m.semantics.ProtocolSemanticsFunction;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.miowb.model.mio.ModalIOAutomaton;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Behavior;
import org.eclipse.uml2.uml.Class;
import org.eclipse.uml2.uml.Component;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Model;
import org.eclipse.uml2.uml.Port;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.ProtocolStateMachine;
import org.eclipse.uml2.uml.Stereotype;
import org.eclipse.uml2.uml.Type;
import org.eclipse.uml2.uml.UMLPackage;
import org.eclipse.uml2.uml.resource.UMLResource;

/**
 * Class running the semantics.
 * 
 */
public class SemanticsRunner {

	
	/* the selected file, either an IFile or a java.io.File */
	private Object fSelectedFile;
	
	private Map<Class, List<Behavior>> fSelectedBehaviors;
	
	private Map<Class, ParticipantSemantics> fSemanticsMapping;

	//the list of available behavours
	private Map<Class, List<Behavior>> fAvailableBehaviours;
	
	
	public SemanticsRunner(Object selectedFile) {
		
		fSelectedFile = selectedFile;
		fSemanticsMapping = new LinkedHashMap<Class,ParticipantSemantics>();
		
	}

	
	public void loadUML2Model(IProgressMonitor monitor) throws SemanticsException {
		
		monitor.beginTask("Loading model from file...",120);
		

		monitor.worked(20);
		
		/* Convert to an EMF URI */
		URI fileURI = convertToURI(fSelectedFile);

		
		EList<EObject> contents = null;
		
		try {
		
		
		final ResourceSet resourceSet = new ResourceSetImpl();
		
		// If we're running outside of Eclipse, we need to register the UML2 package. 
		if (U2MPlugin.getDefault() == null || U2MPlugin.getDefault().getBundle() == null) {
			
			// Both UML2 namespace URIs map to the same package, so files saved under either
			// namespace load.
			resourceSet.getPackageRegistry().put("http://www.eclipse.org/uml2/3.0.0/UML", UMLPackage.eINSTANCE);
			resourceSet.getPackageRegistry().put("http://www.eclipse.org/uml2/2.0.0/UML", UMLPackage.eINSTANCE);
			
			// Outside Eclipse, .uml files get no factory unless this mapping is registered.
			resourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put(UMLResource.FILE_EXTENSION, UMLResource.Factory.INSTANCE);
			
			//need to find uml2.resources jar on the class path. Else, loading does not work.
			if (!UMLEMFUtil.mapUML2Pathmaps(resourceSet)) throw new RuntimeException("Could not find uml2 resources JAR in classpath. Include the jar in the classpath.");
			
		}
		
		// Loads on demand. Load failures arrive as RuntimeExceptions and are rewrapped below.
		Resource res = resourceSet.getResource(fileURI, true);
		
		monitor.worked(20);
		
		contents = res.getContents();
		
		monitor.worked(20);
		
		} catch (RuntimeException e) {
			e.printStackTrace();
			// This also covers the missing-jar exception thrown above, since it is inside the try.
			throw new SemanticsException("Could not read EMF resources from input file: "+e.getMessage(), e);
		}
		
		if (contents==null||contents.size()==0) {
			throw new SemanticsException("No EMF model is contained in the input .uml file.");
		}
		
		// Only the first root object is checked; any further roots are ignored.
		if (contents.get(0) instanceof org.eclipse.uml2.uml.Model) {
			Model model = (org.eclipse.uml2.uml.Model) contents.get(0);
			
			monitor.worked(20);
			
			/* The model has been successfully loaded. We will now browse the model for relevant elements. */
			this.fAvailableBehaviours=new HashMap<Class, List<Behavior>>();
			// Replaced on every load, so behaviours from an earlier model do not carry over.
			this.retrieveInput(model,fAvailableBehaviours);
			
			monitor.worked(20);
			monitor.done();

		} else {
			throw new SemanticsException("The input .uml file provided does not contain an EMF UML2 model.");
		}
		
	}


	
	/**
	 * Component is a kind of Class in UML2 and is tested first. A component is therefore only
	 * searched for nested elements and is never itself taken as a participant.
	 */
	private void retrieveInput(EObject aContainer, Map<Class,List<Behavior>> participantActivities) {
		EList<EObject> contents = aContainer.eContents();
		for (EObject object:contents) {
			
			if (object instanceof org.eclipse.uml2.uml.Package
				||object instanceof Component) {
				retrieveInput(object, participantActivities);
			} else if (object instanceof Class) {
				Class umlClass = (Class) object;
				if (StereotypeUtil.hasStereotype(umlClass, new StereotypeUtil.StereoType[]{StereotypeUtil.StereoType.PARTICIPANT})) {
					List<Behavior> activities = new LinkedList<Behavior>();
					retrieveInputFromParticipant(umlClass,activities);
					// Every participant gets an entry, even one with an empty list.
					participantActivities.put(umlClass,activities);
				}
			}
			
			//TODO also resolve external imports.
			
		}
	}




	/**
	 * Activities are added before protocols. A service interface typing several ports adds its
	 * protocols once per port.
	 */
	private void retrieveInputFromParticipant(Class participant, List<Behavior> behaviours) {
		 //TODO add support for descriptive activities
		EList<Behavior> pBeh = participant.getOwnedBehaviors();
		for (Behavior b: pBeh) {
			if (b instanceof Activity) {
				behaviours.add(b);
			}
		}
		
		EList<Property> attributes = participant.getOwnedAttributes();
		for (Property p:attributes) {
			if (p instanceof Port) {
				org.eclipse.uml2.uml.Port thePort = (org.eclipse.uml2.uml.Port) p;
				
				//only service and request ports are considered; their types provide the protocols
				if (SemanticsRunner.hasStereotype(thePort, "service")||
					SemanticsRunner.hasStereotype(thePort, "request")) {
					
					Type type = thePort.getType();
					if (type instanceof Class && SemanticsRunner.hasStereotype(type, "serviceInterface")) {
						
						//now, we have a service interface. we now resolve the protocols
						EList<Behavior> interfaceBehaviors = ((Class) type).getOwnedBehaviors();
						for (Behavior protocol:interfaceBehaviors) {
							if (protocol instanceof org.eclipse.uml2.uml.ProtocolStateMachine) {
								behaviours.add(protocol);
							}
						}
						
			
					}
					
				}
				
			}
			
		}
		
	}



	
	
	/**
	 * @return the availableBehaviours
	 */
	public Map<Class, List<Behavior>> getAvailableBehaviours() {
		return this.fAvailableBehaviours;
	}

	/**
	 * Converts the input file into an URI. 
	 * @param file - a IFile or a file object
	 * @return a URI to be passed to uml2.
	 */
	public static URI convertToURI(Object file) {
		URI fileURI=null;
		if (file instanceof IFile) {
			// Anything that is not an IFile must be a java.io.File; any other type fails the cast.
			fileURI = URI.createFileURI(((IFile)file).getLocation().toString());
		} else {
			fileURI = URI.createFileURI(((File) file).getAbsolutePath());
		}
		return fileURI;
	}

	
	public static boolean hasStereotype(Element element, String stereotype) {
		EList<Stereotype> list = element.getAppliedStereotypes();
		for (Stereotype st: list) {
			// Matches the stereotype name case-insensitively, e.g. "Service" matches "service".
			// The profile is not considered.
			if (stereotype.equalsIgnoreCase(st.getName())) return true;
		}
		return false;
	}

	public void execute(IProgressMonitor monitor) throws SemanticsException {
		monitor.beginTask("Executing ...", 100);
		
		monitor.worked(20);
		
		//TODO decide what to do about imported participants. In other words, what about direkt
		//import of orchestration participants? they can be resolved directly.
		for (Class participant:fSelectedBehaviors.keySet()) {
			
			ParticipantSemantics s = new ParticipantSemantics(participant);
			// The entry is registered before transformation, so a participant whose behaviour
			// fails still stays in the mapping. Entries from earlier runs are never cleared.
			fSemanticsMapping.put(participant, s);
			
			//now, we need to perform the specific model transformations
			try {
				List<Behavior> list = fSelectedBehaviors.get(participant);
				for (Behavior behavior:list) {
					if (behavior instanceof Activity) {
						//the participant activity implementation
						ModalIOAutomaton semantics = this.generateSemantics((Activity)behavior,monitor);
						// If a participant has several activities, the last one processed becomes
						// the implementation.
						s.setImplementation((Activity) behavior, semantics);
					} //TODO add support for other activity types
					if (behavior instanceof ProtocolStateMachine) {
						//generate protocols
						ModalIOAutomaton protocolSem = this.generateSemantics((ProtocolStateMachine)behavior);
						// Protocols whose semantics come out null are not recorded.
						if (protocolSem!=null) {
							s.addSemantics((ProtocolStateMachine) behavior,protocolSem);
						}
					}
				}

				
			} catch (TransformationException e) {
				// Only TransformationException is wrapped here; SemanticsException from generation
				// passes through unchanged.
				throw new SemanticsException("Problem converting to IOM",e);
			}
		}
		monitor.done();
	}


	
	private ModalIOAutomaton generateSemantics(ProtocolStateMachine behavior) throws SemanticsException {
		//first, we create a semantics function for the protocol
		ProtocolSemanticsFunction f = new ProtocolSemanticsFunction(behavior);
		f.calculateSemantics();
		return f.getSemantics();
		
	}


	private ModalIOAutomaton generateSemantics(Activity behaviour, IProgressMonitor monitor) throws TransformationException, SemanticsException {
		//for the activity, there should be an owner.
		Element participant = behaviour.getOwner();
		// The activity's owner must be a Class with the participant stereotype. Otherwise a
		// TransformationException is thrown, which execute wraps.
		if (!(participant instanceof Class)) {
			throw new TransformationException("Problem: Owner of activity "+behaviour.getName()+" is not a class.");
		}
		Class part = (Class) participant;
		if (!StereotypeUtil.hasStereotype(part, new StereotypeUtil.StereoType[]{StereotypeUtil.StereoType.PARTICIPANT})) {
			throw new TransformationException("Problem: Owner of activity "+behaviour.getName()+" is not a participant.");
		}
		
		//now, we need to create an ecore model according to our SMM
		Participant iomParticipant = StaticConverter.convert(part);
		
		// The chain runs from the UML participant to the SMM participant, then to a
		// ServiceActivity, then a CAutomaton, and finally the EMF ModalIOAutomaton.
		ServiceActivity o = BehaviourConverter.convert(iomParticipant, behaviour);

		CAutomaton transform = OrchestrationSemanticsFunction.transform(o);
		
		return transform.toEMF();
	}




	/**
	 * 
	 * @return the mapping participant -> corresponding semantics including all protocols and implementation semantics.
	 */
	public Map<Class, ParticipantSemantics> getSemanticsMapping() {
		return fSemanticsMapping;
	}

	/**
	 * Sets the behaviours to process; must be called before execute.
	 * @param selectedBehaviors
	 */
	public void setSelectedBehaviors(Map<Class, List<Behavior>> selectedBehaviors) {
		this.fSelectedBehaviors = selectedBehaviors;
	}
	
	
	
}
