/*
 * Converts the Data activity of the Shop participant, and checks that data-language errors raise
 * transformation exceptions whose messages quote the refused statement, using
 * ActionTests.checkError. A last test needs no model and checks that OperationType values are
 * unique, looking each one up both through the enum and through the EMF package.
 */
package eu.allavio.trans.uml2ism.test;

import eu.allavio.smm.data.ISMDataPackage;
import eu.allavio.smm.data.OperationType;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The data language: declarations, collections, property paths, operators and their precedence,
 * literals and null; its errors are reported as transformation exceptions.
 */
public class DataTests extends AbstractUML2SMMTest {

	@BeforeClass
	public static void setUp() throws Exception {
		setUp("resources/Behaviour.uml");
	}

	@Test
	public void testData() throws Exception {
		checkOrch("Shop", "Data");
	}

	@Test
	public void testDataErrors() throws Exception {
		ActionTests.checkError("BadSyntax", "x = = 1");
		ActionTests.checkError("UnknownVariable", "y = 1");
	}

	/**
	 * EMF finds an operator by its value, so each value names its own operator.
	 */
	@Test
	public void testOperationTypeValues() {
		for (OperationType type : OperationType.VALUES) {
			Assert.assertSame(type, OperationType.get(type.getValue()));
			// If two operators shared a value, one of these lookups would return the other literal
			// and assertSame would fail.
			Assert.assertSame(type, ISMDataPackage.eINSTANCE.getOperationType().getEEnumLiteral(type.getValue()).getInstance());
		}
	}

}
