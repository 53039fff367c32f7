/*
 * Converts the Decision, Parallel and Nested activities of the Shop participant and compares each
 * with its expected result. The last test needs no model: it checks that the ordering of paths and
 * of interface operations copes with an unset name.
 */
package eu.allavio.trans.uml2ism.test;

import eu.allavio.smm.behaviour.ISMBehaviourFactory;
import eu.allavio.smm.behaviour.Path;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.InterfaceOperation;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Assert;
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

	/**
	 * Paths and operations order by name, unnamed ones first, so a sorted set keeps them all.
	 */
	@Test
	public void testOrderWithoutNames() {
		Path named = ISMBehaviourFactory.eINSTANCE.createPath();
		named.setName("b");
		// A TreeSet drops elements that compare as equal, so a size of 2 shows that the unnamed
		// path sorts apart from the named one rather than colliding with it.
		TreeSet<Path> paths = new TreeSet<Path>(Arrays.asList(named, ISMBehaviourFactory.eINSTANCE.createPath()));
		Assert.assertEquals(2, paths.size());
		InterfaceOperation operation = ISMStatikFactory.eINSTANCE.createInterfaceOperation();
		operation.setName("b");
		// Operations are checked the same way because their ordering is separate from that of
		// paths.
		Assert.assertEquals(2, new TreeSet<InterfaceOperation>(Arrays.asList(operation,
				ISMStatikFactory.eINSTANCE.createInterfaceOperation())).size());
	}

}
