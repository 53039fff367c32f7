/*
 * Each test gets a fresh project folder under resources/temp. setUp deletes and recreates it,
 * copies the model in with its profile path rewritten and points user.dir at resources/temp, so
 * that Workspace resolves the model there. tearDown restores user.dir and deletes the folder. The
 * first test compiles the generated sources with the system compiler; the second blocks the output
 * folder with a plain file.
 */
package eu.allavio.trans.sde.transform;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.trans.smm2java.actions.ConvertSMM2JavaAction;
import host.eclipse.Workspace;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Stream;

import javax.tools.ToolProvider;

import org.eclipse.core.resources.IFile;
import org.junit.After;
import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

/**
 * The UML2Java tool service on a model in a project of its own: the workspace stand-in's root
 * is resources/temp, the model's folder the project.
 */
public class UML2JavaTransformationServiceTest {

	/**
	 * Resolved when the test object is created, before setUp changes user.dir, so it stays under
	 * the real working folder.
	 */
	private final File fRoot = new File("resources/temp").getAbsoluteFile();

	private final File fProject = new File(fRoot, "uml2java");

	private String fUserDir;

	private IFile fModel;

	@Before
	public void setUp() throws Exception {
		// Removes what an earlier run left before recreating the folder.
		deleteProject();
		fProject.mkdirs();
		File model = new File(fProject, "UML2Java.uml");
		// the model refers to the profile relative to its folder, now two folders deeper
		Files.write(model.toPath(), new String(Files.readAllBytes(new File("resources/UML2Java.uml").toPath()), "UTF-8")
				.replace("../src/", "../../../src/").getBytes("UTF-8"));
		// Saved so tearDown can restore it for later tests.
		fUserDir = System.getProperty("user.dir");
		System.setProperty("user.dir", fRoot.getPath());
		fModel = Workspace.getFile(model);
	}

	@After
	public void tearDown() throws Exception {
		System.setProperty("user.dir", fUserDir);
		deleteProject();
	}

	private void deleteProject() throws Exception {
		if (fProject.exists()) {
			try (Stream<Path> all = Files.walk(fProject.toPath())) {
				// Reverse order puts children before their parents, so each folder is empty when
				// it is deleted.
				all.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
			}
		}
	}

	/** Hotel has an activity and gets Java that compiles; Guest has none and gets nothing. */
	@Test
	public void participantsWithBehavioursBecomeCompilableJava() throws Exception {
		List<IFile> files = new UML2JavaTransformationService().convertToJava(fModel);

		List<String> arguments = new ArrayList<String>();
		arguments.add("-d");
		arguments.add(new File(fProject, "classes").getPath());
		for (IFile file : files) {
			// Full paths are relative to the workspace, with the project named after its folder.
			Assert.assertTrue(file.getFullPath().toString(), file.getFullPath().toString().startsWith("/uml2java/src-gen/"));
			Assert.assertFalse(file.getFullPath().toString(), file.getFullPath().toString().contains("guest"));
			arguments.add(file.getLocation().toOSString());
		}
		Assert.assertTrue(files.contains(fModel.getProject().getFile("src-gen/hotel/Booking.java")));
		Assert.assertTrue(files.contains(fModel.getProject().getFile("src-gen/util/SimHelper.java")));
		// A zero exit code means all generated files compiled together, including util/SimHelper.
		Assert.assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, arguments.toArray(new String[0])));
	}

	@Test
	public void failureToWriteIsReportedWithItsCause() throws Exception {
		// a file in the way of the output folder
		Files.write(new File(fProject, ConvertSMM2JavaAction.OUTPUT_FOLDER).toPath(), new byte[0]);
		try {
			new UML2JavaTransformationService().convertToJava(fModel);
			Assert.fail("The output folder cannot be created");
		} catch (TransformationException e) {
			// The failure must carry the underlying cause, not only a message.
			Assert.assertNotNull(e.getCause());
		}
	}
}
