/*
 * Base class for the semantic tests. Its builders create service-model elements such as
 * activities, send, receive and reply operations, decisions, parallels, loops, compensation and
 * throws through the behaviour and statik factories. Its assertion helpers look for states and
 * transitions of a CAutomaton by name, with parenthesised numbers removed. Its I/O helpers write
 * automata to .mio XMI files and load UML models. compareMios stores an automaton under
 * resources/temp, reads it and the expected file from resources/correct as text, and asserts that
 * the two are equal.
 */
package eu.galridor.utbm.u2m.test;

import eu.allavio.smm.behaviour.Compensate;
import eu.allavio.smm.behaviour.CompensateAll;
import eu.allavio.smm.behaviour.CompensationHandler;
import eu.allavio.smm.behaviour.DataHandling;
import eu.allavio.smm.behaviour.Decision;
import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.Loop;
import eu.allavio.smm.behaviour.Parallel;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.behaviour.Receive;
import eu.allavio.smm.behaviour.Reply;
import eu.allavio.smm.behaviour.Send;
import eu.allavio.smm.behaviour.SendAndReceive;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.behaviour.ServiceElement;
import eu.allavio.smm.behaviour.Throw;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.galridor.utbm.u2m.U2MPlugin;
import eu.galridor.utbm.u2m.model.CAutomaton;
import eu.galridor.utbm.u2m.model.CDirection;
import eu.galridor.utbm.u2m.model.CState;
import eu.galridor.utbm.u2m.model.CTType;
import eu.galridor.utbm.u2m.model.CTransition;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.miowb.model.mio.ModalIOAutomaton;

import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMIResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.eclipse.emf.ecore.xmi.impl.XMLContentHandlerImpl;
import org.eclipse.uml2.uml.UMLPackage;
import org.junit.Assert;

public abstract class AbstractSemanticTests {

	protected String fDirectory;
	
	protected ServiceElement createCompensateAll() {
		CompensateAll call = ISMBehaviourFactory.eINSTANCE.createCompensateAll();
		call.setName("CompensateAll");
		return call;
	}

	protected ServiceElement createCompensate(ServiceActivity target) {
		Compensate call = ISMBehaviourFactory.eINSTANCE.createCompensate();
		// The compensate element is named after its target activity.
		call.setName(target.getName());
		call.setTarget(target);
		return call;
	}
	
	protected ServiceElement createData(String name) {
		DataHandling dh = ISMBehaviourFactory.eINSTANCE.createDataHandling();
		dh.setName(name);
		return dh;
	}
	
	protected ServiceActivity createActivity(String name) {
		ServiceActivity sa = ISMBehaviourFactory.eINSTANCE.createServiceActivity();
		sa.setName(name);
		return sa;
	}

	/**
	 * Children are added in argument order; with no elements the activity has no children.
	 */
	protected ServiceActivity createActivity(String name, ServiceElement... elements) {
		ServiceActivity sa = ISMBehaviourFactory.eINSTANCE.createServiceActivity();
		sa.setName(name);
		for(ServiceElement se : elements) {
			sa.getChildren().add(se);
		}
		return sa;
	}

	protected Send createSend(String operationName) {
		Send aSend = ISMBehaviourFactory.eINSTANCE.createSend();
		// The element is named operationName + "_Activity", while a new InterfaceOperation carries
		// the bare name, so "book" gives activity "book_Activity" on operation "book". Each call
		// makes its own operation object, so two sends of "book" do not share one operation.
		aSend.setName(operationName + "_Activity");
		InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
		operation.setName(operationName);
		aSend.setOperation(operation);
		return aSend;
	}

	protected Reply createReply(String operationName) {
		Reply aReply = ISMBehaviourFactory.eINSTANCE.createReply();
		aReply.setName(operationName + "_Activity");
		InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
		operation.setName(operationName);
		aReply.setOperation(operation);
		return aReply;
	}
	
	protected Receive createReceive(String operationName) {
		Receive aReceive = ISMBehaviourFactory.eINSTANCE.createReceive();
		aReceive.setName(operationName + "_Activity");
		InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
		operation.setName(operationName);
		aReceive.setOperation(operation);
		return aReceive;
	}

	protected SendAndReceive createSendAndReceive(String operationName) {
		SendAndReceive aSendAndReceive = ISMBehaviourFactory.eINSTANCE.createSendAndReceive();
		aSendAndReceive.setName(operationName + "_Activity");
		InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
		operation.setName(operationName);
		aSendAndReceive.setOperation(operation);
		return aSendAndReceive;
	}

	protected Throw createThrow(String exceptionName) {
		ExceptionType exceptionType = ISMStatikFactory.eINSTANCE.createExceptionType();
		exceptionType.setName(exceptionName);
		Throw aThrow = ISMBehaviourFactory.eINSTANCE.createThrow();
		aThrow.setName(exceptionName);
		aThrow.setExceptionType(exceptionType);
		return aThrow;
	}
	
	/**
	 * Each branch is wrapped in its own Path, left first, so the decision has exactly two paths in
	 * that order.
	 */
	protected Decision createDecision(ServiceElement left, ServiceElement right) {
		Decision d = ISMBehaviourFactory.eINSTANCE.createDecision();
		d.setName("Decision");
		
		Path p1 = ISMBehaviourFactory.eINSTANCE.createPath();
		p1.getChildren().add(left);
		d.getChildren().add(p1);
		
		Path p2 = ISMBehaviourFactory.eINSTANCE.createPath();
		p2.getChildren().add(right);
		d.getChildren().add(p2);
		
		return d;
	}
	
	protected Parallel createParallel(ServiceElement left, ServiceElement right) {
		Parallel d = ISMBehaviourFactory.eINSTANCE.createParallel();
		d.setName("Decision");
		
		Path p1 = ISMBehaviourFactory.eINSTANCE.createPath();
		p1.getChildren().add(left);
		d.getChildren().add(p1);
		
		Path p2 = ISMBehaviourFactory.eINSTANCE.createPath();
		p2.getChildren().add(right);
		d.getChildren().add(p2);
		
		return d;
	}

	/**
	 * All elements go into one Path in argument order, and that path is the loop's only child.
	 */
	protected Loop createLoop(ServiceElement... elements) {
		Loop loop = ISMBehaviourFactory.eINSTANCE.createLoop();
		loop.setName("Loop");
		
		Path p1 = ISMBehaviourFactory.eINSTANCE.createPath();
		loop.getChildren().add(p1);
		for (ServiceElement serviceElement : elements) {
			p1.getChildren().add(serviceElement);
		}
		
		return loop;
	}
	
	protected CompensationHandler createCompensationHandler(String handlerName, ServiceElement element) {
		CompensationHandler h = ISMBehaviourFactory.eINSTANCE.createCompensationHandler();
		h.setName(handlerName);
		h.getChildren().add(element);
		return h;
	}
	
	/**
	 * Takes the first element in iteration order without checking the size, so an empty list
	 * throws NoSuchElementException.
	 */
	protected CState getFirstAndOnly(List<CState> endStates) {
		return endStates.iterator().next();
	}

	/**
	 * Ensure a state's name, with its numbers removed, matches an expected one.
	 * 
	 * @param message
	 * @param expectedName
	 * @param theState
	 */
	protected void checkStateMatch(String message, String expectedName, CState theState) {
		String name = removeNumbers(theState.getName());
		Assert.assertEquals(message, expectedName, name);
	}
	
	/**
	 * Check a set of states contains one with a name that matches an expected one
	 * 
	 * @param message
	 * @param expectedName
	 * @param theState
	 */
	protected void checkStateMatch(String message, String expectedName, Set<CState> theState) {
		// Stops at the first match; an empty set always fails the assertion.
		boolean found = false;
		for (CState cState : theState) {
			String name = removeNumbers(cState.getName());
			if (name.equals(expectedName)) {
				found = true;
				break;
			}
		}

		Assert.assertTrue(message, found);
	}
	
	/**
	 * Number used internally is not exposed in tests.
	 * 
	 * @param oldName
	 * @return
	 */
	protected String removeNumbers(String oldName) {
		// Removes every parenthesised number: "Receive(3)" and "Receive(12)" become "Receive".
		String name = oldName.replaceAll("\\(\\d+\\)", "");
		return name;
	}
	
	protected void ensureTransition(String message, String name, String fromState, String toState, Set<CTransition> transitions) {
		boolean found = false;

		for (CTransition cTransition : transitions) {
			// Label, source and target must all match after numbers are removed; for example
			// action "send(2)" from "A(1)" to "B(3)" matches name "send", fromState "A" and
			// toState "B".
			if (removeNumbers(cTransition.getActionLabel()).equals(name) && removeNumbers(cTransition.getFrom().getName()).equals(fromState) && removeNumbers(cTransition.getTo().getName()).equals(toState)) {
				found = true;
				break;
			}
		}
		
		Assert.assertTrue(message, found);
	}
	
	/**
	 * Like the check above, among the automaton's transitions of the given modality and direction.
	 */
	protected void ensureTransition(String message, String name, CTType type, CDirection direction, String fromState,
			String toState, CAutomaton c) {
		// Only transitions with both the given modality and the given direction are passed on, so
		// a matching label in the other direction does not satisfy the check.
		Set<CTransition> transitions = new HashSet<CTransition>();
		for (CTransition cTransition : c.getTransitions()) {
			if (cTransition.getTransitionType() == type && cTransition.getActionDirection() == direction)
				transitions.add(cTransition);
		}
		ensureTransition(message, name, fromState, toState, transitions);
	}

	/**
	 * Convert file to URI.
	 * 
	 * @param file
	 * @return
	 */
	protected static URI convertToURI(Object file) {
		URI fileURI = null;
		// An IFile is resolved through its location; any other argument is cast to File, so an
		// object of another type throws ClassCastException.
		if (file instanceof IFile) {
			fileURI = URI.createFileURI(((IFile) file).getLocation().toString());
		} else {
			fileURI = URI.createFileURI(((File) file).getAbsolutePath());
		}
		return fileURI;
	}
	
	public static File store(String nameOfFile, CAutomaton c) throws Exception {
		// The file is written in the working directory as the given name plus ".mio", after
		// converting the automaton with toEMF.
		return store(new File(new File("."), nameOfFile + ".mio"), c.toEMF());
	}


	
	/**
	 * Writes an MIO automaton to an XMI file.
	 * 
	 * @param theFile
	 * @param automaton
	 * @return
	 * @throws Exception
	 */
	public static File store(File theFile, ModalIOAutomaton automaton)
			throws Exception {
		URI inputURI = convertToURI(theFile);
		ResourceSetImpl impl = new ResourceSetImpl();

		// Factories are registered by hand only when there is no plugin instance or bundle;
		// otherwise this resource set is expected to find them through the running platform.
		if ((U2MPlugin.getDefault() == null)
				|| (U2MPlugin.getDefault().getBundle() == null)) {
			impl.getResourceFactoryRegistry().getContentTypeToFactoryMap().put(
					"org.eclipse.emf.ecore:contentType", new XMLContentHandlerImpl());
			Resource.Factory.Registry registry = impl.getResourceFactoryRegistry();

			Map<String, Object> m = registry.getExtensionToFactoryMap();
			// Maps the mio extension to the XMI factory, so createResource returns a resource that
			// the XMIResource cast below accepts.
			m.put("mio", new XMIResourceFactoryImpl());
		}

		// Obtain a new resource and add the automaton to it
		XMIResource xmlResource = (XMIResource) impl.createResource(inputURI);
		xmlResource.getContents().add(automaton);
		try {
			// Saves with default options; an IOException is wrapped in a plain Exception that
			// keeps the cause.
			xmlResource.save(null);
		} catch (IOException e) {
			throw new Exception("Unable to write XMI file: " + e.getMessage(),
					e);
		}

		return theFile;
	}

	public static EObject loadUML(File theFile) throws Exception {
		URI inputURI = convertToURI(theFile);
		ResourceSetImpl impl = new ResourceSetImpl();
		
		// Registers the UML package globally under this namespace URI, so files that declare it
		// resolve to the UML metamodel on load.
		EPackage.Registry.INSTANCE.put("http://www.eclipse.org/uml2/2.0.0/UML", UMLPackage.eINSTANCE);
		if (U2MPlugin.getDefault() == null || U2MPlugin.getDefault().getBundle() == null) {
			impl.getResourceFactoryRegistry().getContentTypeToFactoryMap().put("org.eclipse.emf.ecore:contentType", new XMLContentHandlerImpl());
			Resource.Factory.Registry registry = impl.getResourceFactoryRegistry();
			Map<String, Object> m = registry.getExtensionToFactoryMap();
			m.put("uml", new XMIResourceFactoryImpl());
		}

		// Passing true loads the resource on demand. Only the first root object is returned, and a
		// resource with no contents makes get(0) throw.
		XMIResource xmlResource = (XMIResource) impl.getResource(inputURI, true);

		EList<EObject> contents = xmlResource.getContents();
		EObject eObject = contents.get(0);
		return eObject;
	}

	protected void compareMios(CAutomaton c, String fileName) throws Exception {

		// The temporary file
		File justNewlyGenerated = store(new File(new File("."), "resources/temp/" + fileName + ".mio"), c.toEMF());
		// The expected output has the same base name under resources/correct and must already
		// exist, or loadIntoString throws FileNotFoundException.
		File theCorrectFile = new File(new File("."), "resources/correct/" + fileName + ".mio");
		// Loads the expected and the generated content
		String correctString = loadIntoString(theCorrectFile);
		String generatedString = loadIntoString(justNewlyGenerated);
		// The generated file is removed right after reading; deleteOnExit is registered as well in
		// case the immediate delete fails. A missing or differing expected file fails the test.
		justNewlyGenerated.deleteOnExit();
		justNewlyGenerated.delete();

		// THE TEST
		Assert.assertEquals("Content must match", correctString, generatedString);		
	}

	private String loadIntoString(File fileToTest) throws FileNotFoundException, IOException {
		BufferedReader fileToTestReader = new BufferedReader(new FileReader(fileToTest));
		StringBuilder completeFileToTest = new StringBuilder();
		String fileToTestLine = null;
		while((fileToTestLine = fileToTestReader.readLine()) != null) {
			// Every line is appended with "\n", so files that differ only in line endings (CRLF
			// against LF) or in a trailing newline compare as equal.
			completeFileToTest.append(fileToTestLine + "\n");
		}
		fileToTestReader.close();
		String correctString = completeFileToTest.toString();
		return correctString;
	}
}
