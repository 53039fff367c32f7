/*
 * Groups the five UML-to-SMM test classes so JUnit runs them as one suite.
 */
package eu.allavio.trans.uml2ism.test;

import org.junit.runner.RunWith;
import org.junit.runners.Suite;
import org.junit.runners.Suite.SuiteClasses;

@RunWith(Suite.class)
@SuiteClasses({StaticTests.class, ActionTests.class,
	StructuredTests.class, DataTests.class, HandlerTests.class})
public class AllUML2SMMTests {
}
