/*
 * JUnit 4 suite that runs the seven semantic test classes in the listed order as one batch.
 */
package eu.galridor.utbm.u2m.test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

@RunWith(value = Suite.class)
@SuiteClasses(value = { TestInteraction.class, TestException.class,
		TestStructure.class, TestExceptionStructure.class, TestEvents.class,
		TestCompensation.class, TestLoop.class })
public class AllSemanticTests {
}
