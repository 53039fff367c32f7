package eu.allavio.trans.uml2ism.test;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Decisions, loops, forks and nested service activities.
 */
public class StructuredTests extends AbstractUML2SMMTest {

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("resources/Behaviour.uml");
	}

	/**
	 * A decision with guarded paths; the second path holds a loop whose merge must not be taken
	 * for the end of the decision, and whose exit guard is its leave condition.
	 */
	@Test
	public void testDecisionWithLoop() throws Exception {
		checkOrch("Shop", "Decision");
	}

	@Test
	public void testParallel() throws Exception {
		checkOrch("Shop", "Parallel");
	}

	/**
	 * The inner service activity uses a variable declared in the outer one.
	 */
	@Test
	public void testNestedServiceActivities() throws Exception {
		checkOrch("Shop", "Nested");
	}

}
