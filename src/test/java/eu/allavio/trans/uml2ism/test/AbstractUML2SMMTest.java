/*
 * Base for tests that load a UML model file, convert one participant into an SMM participant,
 * write it as XMI and compare the text with a stored expected file. setUp must run first, because
 * it fills the static map that every lookup and check reads. checkStatic converts only the static
 * part, while checkOrch also converts one activity into the same participant.
 */
package eu.allavio.trans.uml2ism.test;

import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.statik.Participant;
import eu.allavio.trans.uml2smm.UMLEMFUtil;
import eu.allavio.trans.uml2smm.transform.BehaviourConverter;
import eu.allavio.trans.uml2smm.transform.StaticConverter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Map;

import org.eclipse.uml2.uml.Model;
import org.junit.Assert;

public abstract class AbstractUML2SMMTest {

	/**
	 * Static, so one setUp call serves every test of a subclass; any lookup before setUp fails
	 * with a NullPointerException.
	 */
	private static Map<org.eclipse.uml2.uml.Class, List<org.eclipse.uml2.uml.Activity>> fParticipants;

	/**
	 * Loads the UML model from the given file and collects its participants
	 * together with their activities.
	 * @param fileName
	 * @throws InvalidSetupException 
	 */
	protected static void setUp(String fileName) throws InvalidSetupException{
		Model model = UMLEMFUtil.loadUMLModelFromFile(new File(new File("."),  fileName));
		fParticipants = UMLEMFUtil.getParticipantsAndActivities(model);
	}

	protected static org.eclipse.uml2.uml.Class getParticipant(String name){
		for (org.eclipse.uml2.uml.Class p : fParticipants.keySet()){
			if (p.getName().equals(name)) return p;
		}
		return null;
	}

	protected static org.eclipse.uml2.uml.Activity getActivity(org.eclipse.uml2.uml.Class p, String activityName){
		List<org.eclipse.uml2.uml.Activity> activities = fParticipants.get(p);
		for (org.eclipse.uml2.uml.Activity activity : activities){
			if (activity.getName().equals(activityName)) return activity;
		}
		return null;
	}

	/**
	 * Searches every participant and returns the first match in the map's iteration order; unlike
	 * the other lookups it throws rather than returning null.
	 */
	protected static org.eclipse.uml2.uml.Activity getActivity(String name) throws Exception{
		for (List<org.eclipse.uml2.uml.Activity> activities : fParticipants.values()){
			for (org.eclipse.uml2.uml.Activity activity : activities){
				if (activity.getName().equals(name)) return activity;
			}
		}
		throw new Exception("Activity with name " + name + " not found."); 
	}

	protected void checkStatic(String partName) throws Exception {
		org.eclipse.uml2.uml.Class p = getParticipant(partName);
		if (p == null) throw new Exception("Could not find participant: " + partName);
		Participant ismConverted = StaticConverter.convert(p);
		checkISM(ismConverted, "Static_"+partName);
	}

	protected void checkOrch(String partName, String activityName) throws Exception {
		org.eclipse.uml2.uml.Class p = getParticipant(partName);
		if (p == null) throw new Exception("Could not find participant: " + partName);
		org.eclipse.uml2.uml.Activity activity = getActivity(p, activityName);
		if (activity == null) throw new Exception("Could not find activity: " + activityName 
				+ " in participant " + partName);
		Participant ismConverted = StaticConverter.convert(p);
		// Behaviour is converted into the participant built by the static step, so the static
		// conversion has to come first.
		BehaviourConverter.convert(ismConverted, activity);
		checkISM(ismConverted, partName + "_" + activityName);
	}

	protected void checkISM(Participant participant, String fileName) throws Exception {

		// For partName Shop and activityName Order this writes resources/temp/Shop_Order.xmi and
		// compares it with resources/expected/Shop_Order.xmi.
		File justNewlyGenerated = new File(new File("."), "resources/temp/" + fileName + ".xmi");
		// Covers the case where reading throws before the explicit delete below runs.
		justNewlyGenerated.deleteOnExit();
		UMLEMFUtil.storeSMM(justNewlyGenerated, participant);
		File theCorrectFile = new File(new File("."), "resources/expected/" + fileName + ".xmi");
		String correctString = loadIntoString(theCorrectFile);
		String generatedString = loadIntoString(justNewlyGenerated);
		// Removed before the assertion, so a failed comparison leaves no temporary file behind.
		justNewlyGenerated.delete();

		Assert.assertEquals("Content must match", correctString, generatedString);		

	}

	private String loadIntoString(File fileToTest) throws Exception{

		if (!fileToTest.exists()) throw new Exception("Could not find the file: " + fileToTest);
		BufferedReader fileToTestReader = new BufferedReader(new FileReader(fileToTest));
		StringBuilder completeFileToTest = new StringBuilder();
		String fileToTestLine = null;
		while ((fileToTestLine = fileToTestReader.readLine()) != null) {
			// readLine strips CRLF, LF or CR endings and each line gets a plain LF, so files that
			// differ only in line terminators compare equal.
			completeFileToTest.append(fileToTestLine + "\n");
		}
		fileToTestReader.close();
		return completeFileToTest.toString();
	}

}
