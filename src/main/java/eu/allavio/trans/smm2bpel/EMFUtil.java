package eu.allavio.trans.smm2bpel;

import eu.allavio.smm.behaviour.ISMBehaviourPackage;
import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.Participant;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.impl.EcoreResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLContentHandlerImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceFactoryImpl;

public class EMFUtil
{

    /**
     * Loads the EMF root element from a file and returns it.
     * 
     * @param file
     *            A file containing serialized {@link Participant} model.
     */
    public static Participant loadParticipant(IFile file) throws InvalidSetupException
    {
        // Both checks run before any EMF work, so a missing file is reported by its workspace path
        // rather than as a load failure.
        if (file == null)
        {
            throw new InvalidSetupException("File is null.");
        }
        if (!file.exists())
        {
            throw new InvalidSetupException("File does not exist: " + file.getFullPath().toOSString());
        }

        ResourceSet resourceSet = new ResourceSetImpl();

        // Factories have to be in the registry before getResource, because the resource set
        // chooses a factory by extension or content type when it loads.
        addHeadlessInformation(resourceSet);

        // The URI comes from the file's local file system location, not from its workspace path,
        // and the resource is demand-loaded.
        Resource resource = resourceSet.getResource(URI.createFileURI(file.getLocation().toString()), true);

        EList<EObject> contents = resource.getContents();
        // Only the first root object is examined; any further roots in the resource are ignored.
        if (contents != null && contents.size() != 0)
        {
            EObject eObject = resource.getContents().get(0);
            if (!(eObject instanceof Participant))
            {
                throw new InvalidSetupException("Input EMF file does not contain a UML model; class was "
                        + eObject.getClass());
            }
            return (Participant) eObject;
        }
        throw new InvalidSetupException("Could not read EMF model from input file.");
    }

    private static void addHeadlessInformation(ResourceSet resourceSet)
    {
        // this only works in a non-headless situation; otherwise, Eclipse
        // is not running and we'll have to set up a few generics
        if (SMM2BPELPlugin.getDefault() == null || SMM2BPELPlugin.getDefault().getBundle() == null)
        {
            // This registers the SMM packages, a content handler and factories for ".ecore", ".xml"
            // and ".xmi", so these files still load when the plugin's registrations are unavailable.
            resourceSet.getPackageRegistry().put(ISMStatikPackage.eNS_URI, ISMStatikPackage.eINSTANCE);
            resourceSet.getPackageRegistry().put(ISMBehaviourPackage.eNS_URI, ISMBehaviourPackage.eINSTANCE);
            resourceSet.getPackageRegistry().put(ISMDataPackage.eNS_URI, ISMDataPackage.eINSTANCE);
            resourceSet.getResourceFactoryRegistry().getContentTypeToFactoryMap()
                    .put("org.eclipse.emf.ecore:contentType", new XMLContentHandlerImpl());

            Resource.Factory.Registry resourceFactoryRegistry = resourceSet.getResourceFactoryRegistry();
            resourceFactoryRegistry.getExtensionToFactoryMap().put("ecore", new EcoreResourceFactoryImpl());
            resourceFactoryRegistry.getExtensionToFactoryMap().put("xml", new XMLResourceFactoryImpl());
            resourceFactoryRegistry.getExtensionToFactoryMap().put("xmi", new XMIResourceFactoryImpl());
        }
    }

}
