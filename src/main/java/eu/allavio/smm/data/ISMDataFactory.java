/*
 * Creates the data model's objects, with one create method per concrete class and access to the
 * matching package metadata through getISMDataPackage.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.data.impl.ISMDataFactoryImpl;

import org.eclipse.emf.ecore.EFactory;

public interface ISMDataFactory extends EFactory {


	/**
	 * Shared factory that ISMDataFactoryImpl.init sets up once, when this interface is first
	 * loaded.
	 */
	ISMDataFactory eINSTANCE = ISMDataFactoryImpl.init();

	Variable createVariable();

	Assignment createAssignment();

	Declaration createDeclaration();

	Literal createLiteral();

	Operation createOperation();

	ReceiveParameter createReceiveParameter();

	SendParameter createSendParameter();

	VariableReference createVariableReference();

	PropertyReference createPropertyReference();

	ISMDataPackage getISMDataPackage();

}
