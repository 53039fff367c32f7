/*
 * Drives Convert2SMMAction without its dialog. select wraps a workspace file in a selection,
 * getAvailableActivities maps each participant class of the selected model to its activities, and
 * convert writes one file per chosen participant into the output folder while keeping the
 * converted participants. The first test picks Shop with its first activity and checks the file,
 * the stored resource and its behaviour. The second checks the error raised for a model without
 * participants.
 */
package eu.allavio.trans.uml2smm.ui.actions;

import eu.allavio.smm.exception.InvalidSetupException;
import eu.allavio.smm.statik.Participant;
import host.eclipse.Workspace;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.core.resources.IContainer;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.uml2.uml.Activity;
import org.eclipse.uml2.uml.Class;
import org.junit.Assert;
import org.junit.Test;

/**
 * What the UML→SMM action does on Finish, run without its dialog, on files of the workspace
 * stand-in (the working directory is the root, "resources" the project).
 */
public class Convert2SMMActionTest {

	private static Convert2SMMAction select(String fileName) {
		Convert2SMMAction action = new Convert2SMMAction();
		// The part argument is null; the file is passed through the selection alone.
		action.selectionChanged(null, new StructuredSelection(Workspace.getFile(new File(fileName))));
		return action;
	}

	private static IContainer output() {
		File folder = new File("resources/temp/smm");
		// mkdirs creates the folder on the first run; once the folder exists it returns false and
		// the run goes on.
		folder.mkdirs();
		return Workspace.getContainer(folder);
	}

	private static Class participant(Map<Class, List<Activity>> activities, String name) {
		for (Class c : activities.keySet()) {
			// The map is keyed by UML classes, so a participant is found by comparing names; a
			// missing one fails the test.
			if (c.getName().equals(name)) return c;
		}
		throw new AssertionError("No participant " + name);
	}

	@Test
	public void finishStoresEachSelectedParticipantWithItsSelectedActivities() throws Exception {
		Convert2SMMAction action = select("resources/Behaviour.uml");
		Map<Class, List<Activity>> available = action.getAvailableActivities();
		Class shop = participant(available, "Shop");
		Map<Class, List<Activity>> selected = new HashMap<Class, List<Activity>>();
		selected.put(shop, Collections.singletonList(available.get(shop).get(0)));

		List<IFile> files = action.convert(selected, output());

		Assert.assertEquals(1, files.size());
		// The full path is relative to the workspace and starts with the project folder resources,
		// so it begins with a slash.
		Assert.assertEquals("/resources/temp/smm/Shop.xmi", files.get(0).getFullPath().toString());
		Assert.assertTrue(files.get(0).exists());
		Assert.assertEquals(1, action.getParticipants().size());
		Participant stored = action.getParticipants().get(0);
		// The participant's resource must point at the file just written, compared as local file
		// paths.
		Assert.assertEquals(files.get(0).getLocation().toString(), stored.eResource().getURI().toFileString());
		Assert.assertEquals("Shop", stored.getName());
		Assert.assertEquals(1, stored.getBehaviours().size());
		Assert.assertEquals(available.get(shop).get(0).getName(), stored.getBehaviours().get(0).getName());
		// The written file is deleted so later runs start without it; the folder is kept.
		files.get(0).getLocation().toFile().delete();
	}

	@Test
	public void modelWithoutParticipantsIsReported() throws Exception {
		try {
			select("resources/NoParticipants.uml").getAvailableActivities();
			Assert.fail("A model without participants must be reported");
		} catch (InvalidSetupException e) {
			Assert.assertEquals("There are no participants in the given UML model.", e.getMessage());
		}
	}
}
