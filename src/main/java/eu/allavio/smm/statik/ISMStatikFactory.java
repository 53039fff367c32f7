/*
 * EMF factory interface for the statik model: eINSTANCE holds the object returned by
 * ISMStatikFactoryImpl.init(), and each create method yields an instance of one model type. There
 * is no create method for SMMType, PrimitiveType, Service, InterfaceParameter or
 * TypedMultiElement, so instances of those are obtained through their listed subtypes.
 */
package eu.allavio.smm.statik;

import eu.allavio.smm.statik.impl.ISMStatikFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ISMStatikFactory extends EFactory {
	ISMStatikFactory eINSTANCE = ISMStatikFactoryImpl.init();

	StringType createStringType();

	BooleanType createBooleanType();

	IntegerType createIntegerType();

	RealType createRealType();

	DateType createDateType();

	MessageType createMessageType();

	MessageProperty createMessageProperty();

	NullType createNullType();

	InterfaceOperation createInterfaceOperation();

	InterfaceType createInterfaceType();

	ProvidedService createProvidedService();

	RequiredService createRequiredService();

	InParameter createInParameter();

	OutParameter createOutParameter();

	Participant createParticipant();

	ExceptionType createExceptionType();

	ISMStatikPackage getISMStatikPackage();

} // ISMStatikFactory
