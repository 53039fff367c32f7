/*
 * Runs the static converter on participants of the Static model. Shop and Client are compared with
 * their expected results, and two refusals are checked by their exact messages: a class without
 * the participant stereotype, and a participant with a parameter of a type the converter cannot
 * map.
 */
package eu.allavio.trans.uml2ism.test;

import eu.allavio.smm.exception.TransformationException;
import eu.allavio.trans.uml2smm.transform.StaticConverter;

import org.junit.Assert;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Static conversion: services, interface types, operations, data types and protocols.
 */
public class StaticTests extends AbstractUML2SMMTest {

	@BeforeClass
	public static void load() throws Exception {
		setUp("resources/Static.uml");
	}

	/**
	 * A provided service with realized and used interfaces, message types (attributes,
	 * associations, a self-association), a raised exception and a protocol.
	 */
	@Test
	public void providedService() throws Exception {
		checkStatic("Shop");
	}

	/**
	 * A required service, in a nested package, of the same service interface.
	 */
	@Test
	public void requiredService() throws Exception {
		checkStatic("Client");
	}

	@Test
	public void noParticipant() throws Exception {
		// OrderService is taken from the model that owns Shop, so the converter gets a real class
		// of the same model that simply is not a participant.
		org.eclipse.uml2.uml.Class serviceInterface = (org.eclipse.uml2.uml.Class) getParticipant("Shop").getModel().getOwnedType("OrderService");
		try {
			StaticConverter.convert(serviceInterface);
			Assert.fail("A class without the participant stereotype must be refused.");
		} catch (TransformationException e) {
			Assert.assertEquals("The class Static::OrderService is not a participant.", e.getMessage());
		}
	}

	@Test
	public void unknownType() throws Exception {
		try {
			StaticConverter.convert(getParticipant("Broken"));
			Assert.fail("A parameter of an unknown type must be refused.");
		} catch (TransformationException e) {
			// The refused type is named by its qualified name.
			Assert.assertEquals("Unknown type: UMLPrimitiveTypes::UnlimitedNatural", e.getMessage());
		}
	}

}
