/*
 * Builds the static part of the generated Java model for one participant. It merges a utility
 * model into the target model, creates a data class for every message and exception type, and
 * creates a provided and a required Java interface per partner service. convert constructs the
 * converter and runs these three steps in a fixed order, because each later step resolves types by
 * name through the shared TypeTracker, which only finds declarations already in the model. The
 * generated interfaces are recorded in the shared PartnerTracker for later phases.
 */
package eu.allavio.trans.smm2java.impl;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.ProvidedService;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.Service;
import eu.allavio.trans.smm2java.EMFUtil;
import eu.allavio.trans.smm2java.JMHelper;

import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gmt.modisco.java.ClassDeclaration;
import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.InterfaceDeclaration;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.Type;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

/**
 * ISM to Java static part.
 * <ul>
 * <li>Create packages & interface, data classes,utilities</li>
 * <li>Generate code stub for data fields</li>
 * <li>Generate code stub for data accessors</li>
 * <li>Generate code stub for exception classes</li>
 * 
 * </ul>
 */
public class StaticConverter {

	/**
	 * All five fields come from the caller; this class adds to the model and the trackers rather
	 * than creating them.
	 */
	private Model fModel;
	private Participant fParticipant;
	private org.eclipse.gmt.modisco.java.Package fRootPackage;
	private TypeTracker fTypeTracker;
	private PartnerTracker fPartners;

	public static void convert(Model model, Participant participant, org.eclipse.gmt.modisco.java.Package rootPackage,
			TypeTracker typeTracker, PartnerTracker partners) throws TransformationException {
		StaticConverter c = new StaticConverter(model, participant, rootPackage, typeTracker, partners);
		c.execute();
	}

	public StaticConverter(Model model, Participant p, org.eclipse.gmt.modisco.java.Package rootPackage, TypeTracker t,
			PartnerTracker partners) {
		fModel = model;
		fParticipant = p;
		fRootPackage = rootPackage;
		fTypeTracker = t;
		fPartners = partners;
	}

	/**
	 * handleMessageTypes must run before handleServiceInterfaces, since operation parameters of
	 * message type resolve to the data classes created there.
	 */
	private void execute() throws TransformationException {
		handleUtilities();
		handleMessageTypes();
		handleServiceInterfaces();
	}



	private void handleUtilities() throws TransformationException {
		// Libs
		Model loadedUtilModel = EMFUtil.loadUtils();
		// Copies the utility model's compilation units, top-level packages and orphan types into
		// fModel. The orphan types matter because TypeTracker looks up primitive types only among
		// the model's orphan types.
		fModel.getCompilationUnits().addAll(loadedUtilModel.getCompilationUnits());
		fModel.getOwnedElements().addAll(loadedUtilModel.getOwnedElements());
		fModel.getOrphanTypes().addAll(loadedUtilModel.getOrphanTypes());
	}

	private void handleMessageTypes() {
		/*
		 * 3. Create the structure of each message type.
		 */

		EList<SMMType> types = fParticipant.getTypes();

		// first create all of them, then add attributes

		for (SMMType ismType : types) {
			// The name root.data.<name> must match TypeTracker.getJavaTypeForSMMType, which
			// resolves message and exception types by the same string.
			if (ismType instanceof MessageType) {
				TypeDeclaration typeDeclaration = fTypeTracker.createClass(fRootPackage.getName() + //
						".data." + //
						ismType.getName());
				typeDeclaration.setModifier(JMHelper.createModifier("public"));
			} if (ismType instanceof ExceptionType) {
				TypeDeclaration typeDeclaration = fTypeTracker.createClass(fRootPackage.getName() + //
						".data." + //
						ismType.getName());
				// Exception types become classes extending java.lang.Exception, with an import
				// added to their unit. This lookup needs a declaration named Exception in package
				// java.lang to exist in the model already.
				Type exceptionType = fTypeTracker.getType("java.lang.Exception");
				JMHelper.ensureImport(typeDeclaration.getOriginalCompilationUnit(), exceptionType);
				((ClassDeclaration)typeDeclaration).setSuperClass(JMHelper.createTypeAccessTo(exceptionType));

				typeDeclaration.setModifier(JMHelper.createModifier("public"));
			}

		}
		// This second pass adds fields only after every class exists. An attribute whose type is
		// another message type, such as an Order property of type Customer, then resolves even
		// when Customer comes later in the list.
		for (SMMType ismType : types) {
			if (ismType instanceof MessageType) {
				MessageType msgType = (MessageType) ismType;
				TypeDeclaration defType = (TypeDeclaration) fTypeTracker.getType(fRootPackage.getName() + //
						".data." + msgType.getName());
				// Add Attributes
				EList<MessageProperty> attributes = msgType.getProperties();
				for (MessageProperty messageAttribute : attributes) {
					// Gives the plain type for a single-valued property and an ArrayList or
					// HashSet of the element type otherwise, and adds the needed imports to the
					// data class's unit.
					Type type = fTypeTracker.resolveTypeWithMultiplicityAndImports(defType.getOriginalCompilationUnit(),
							messageAttribute);

					if (type == null) {
						throw new RuntimeException("Not found: " + messageAttribute.getType());
					}
					// Each property becomes a private field plus a generated getter and setter.
					FieldDeclaration fd = JMHelper.createField("private", messageAttribute.getIdentifier(), type);
					JMHelper.addField(defType, fd);					
					defType.getBodyDeclarations().add(JMHelper.createGetterMethod(fd));
					defType.getBodyDeclarations().add(JMHelper.createSetterMethod(fTypeTracker,fd));
				}
			}
		}
	}

	private void handleServiceInterfaces() {
		/*
		 * Create for every partner an interface for its provided operations
		 * and one for its required operations; a partner may get both.
		 */
		org.eclipse.gmt.modisco.java.Package providedPackage = JavaFactory.eINSTANCE.createPackage();
		providedPackage.setName(fRootPackage.getName() + "." + "provided");
		fModel.getOwnedElements().add(providedPackage);
		org.eclipse.gmt.modisco.java.Package requiredPackage = JavaFactory.eINSTANCE.createPackage();
		requiredPackage.setName(fRootPackage.getName() + "." + "required");
		fModel.getOwnedElements().add(requiredPackage);

		EList<Service> partners = fParticipant.getPartners();
		for (Service partnerPoint : partners) {
			InterfaceType partnerInterface = partnerPoint.getInterface();
			// For a ProvidedService the implemented operations go to the provided interface and
			// the used ones to the required interface. For any other service the roles swap, so an
			// implemented operation of a non-provided partner ends up in its _Required interface.
			List<InterfaceOperation> providedOps = getProvidedOperations(partnerPoint instanceof ProvidedService,
					partnerInterface);
			List<InterfaceOperation> requiredOps = getRequiredOperations(partnerPoint instanceof ProvidedService,
					partnerInterface);

			// An empty side gets neither an interface nor a Partner record, so
			// PartnerTracker.getPartner returns null for that type and service.
			if (!providedOps.isEmpty()) {
				InterfaceDeclaration d = createServiceInterface(providedPackage, //
						partnerInterface.getName() + "_Provided",providedOps);
				fPartners.addPartner(PartnerTracker.Type.PROVIDED,new PartnerTracker.Partner(partnerPoint,d, providedOps));
			}

			if (!requiredOps.isEmpty()) {
				InterfaceDeclaration d = createServiceInterface(requiredPackage, //
						partnerInterface.getName() + "_Required",requiredOps);
				fPartners.addPartner(PartnerTracker.Type.REQUIRED,new PartnerTracker.Partner(partnerPoint,d, requiredOps));
			}

		}

	}

	private InterfaceDeclaration createServiceInterface(org.eclipse.gmt.modisco.java.Package interfacePackage,
			String name, List<InterfaceOperation> operations) {
		// The qualified name comes from the package's name, for example
		// root.provided.Shop_Provided for an interface type Shop. TypeTracker creates or reuses
		// the package chain for that name.
		InterfaceDeclaration iff = fTypeTracker.createInterface(interfacePackage.getName() + "." + name);
		iff.setModifier(JMHelper.createModifier("public"));
		// Every method from createMethodForInterfaceOperation declares util.ServiceException, so
		// the interface's unit imports it once here.
		JMHelper.ensureImport(iff.getOriginalCompilationUnit(),fTypeTracker.getType("util.ServiceException"));

		for (InterfaceOperation interfaceOperation : operations) {
			iff.getBodyDeclarations().add(
					fTypeTracker.createMethodForInterfaceOperation(iff.getOriginalCompilationUnit(),interfaceOperation));
		}
		return iff;
	}

	private List<InterfaceOperation> getProvidedOperations(boolean isProvidedService,
			InterfaceType partnerInterface) {
		if (isProvidedService) {
			// The operation lists of the interface type are passed on directly, and a Partner
			// keeps whatever list it is given as its operations.
			return partnerInterface.getImplemented();
		} else {
			return partnerInterface.getUsed();
		}
	}

	private List<InterfaceOperation> getRequiredOperations(boolean isProvidedService,
			InterfaceType partnerInterface) {
		if (isProvidedService) {
			return partnerInterface.getUsed();
		} else {
			return partnerInterface.getImplemented();
		}
	}

}
