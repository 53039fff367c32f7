/*
 * Converts the Handlers activity of the Shop participant in the Behaviour model, and checks that a
 * compensate naming no service activity is refused with a message containing that phrase.
 */
package eu.allavio.trans.uml2ism.test;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Exception, event and compensation handlers, interrupting receives and compensation.
 */
public class HandlerTests extends AbstractUML2SMMTest {

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("resources/Behaviour.uml");
	}

	@Test
	public void testHandlers() throws Exception {
		checkOrch("Shop", "Handlers");
	}

	@Test
	public void testUnknownCompensateTarget() throws Exception {
		ActionTests.checkError("BadCompensate", "names no service activity");
	}

}
