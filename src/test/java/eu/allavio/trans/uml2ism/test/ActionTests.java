/*
 * Converts activities of the Shop participant in the Behaviour model: one valid activity is
 * compared with its expected result, and broken ones must raise a TransformationException carrying
 * a given message. The static checkError is also used by the data and handler tests.
 */
package eu.allavio.trans.uml2ism.test;

import eu.allavio.smm.exception.TransformationException;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Each action kind, and the errors of service actions.
 */
public class ActionTests extends AbstractUML2SMMTest {

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("resources/Behaviour.uml");
	}

	/**
	 * A receive, a sendAndReceive, a data action, a send found by its operation, a reply linked
	 * to the receive, and a throw.
	 */
	@Test
	public void testActions() throws Exception {
		checkOrch("Shop", "Actions");
	}

	@Test
	public void testServiceActionErrors() throws Exception {
		checkError("ReplyFirst", "answers no receive");
		checkError("PinMismatch", "2 pins for the 1 parameters");
		checkError("PlainAction", "Cannot convert plain");
	}

	static void checkError(String activityName, String message) throws Exception {
		try {
			new ActionTests().checkOrch("Shop", activityName);
			// Reached only when conversion succeeds; the AssertionError from fail is not a
			// TransformationException, so the catch below lets it through.
			Assert.fail(activityName + " must not convert");
		} catch (TransformationException e) {
			Assert.assertTrue(e.getMessage(), e.getMessage().contains(message));
		}
	}

}
