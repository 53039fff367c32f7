/*
 * Factory that builds the data-package model objects and converts the OPERATION_TYPE data type to
 * and from text. init returns the factory already registered for the package namespace URI and
 * otherwise creates a fresh one. create dispatches on the EClass classifier ID to the per-class
 * create methods, each of which returns a new, empty instance. Abstract classes and unknown
 * classifiers are rejected with an IllegalArgumentException.
 */
package eu.allavio.smm.data.impl;

import eu.allavio.smm.data.*;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;

import org.eclipse.emf.ecore.impl.EFactoryImpl;

import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class ISMDataFactoryImpl extends EFactoryImpl implements ISMDataFactory {
	/**
	 * Creates the default factory implementation.
	 */
	public static ISMDataFactory init() {
		try {
			// Prefers the registered instance, so callers share one factory per namespace URI.
			ISMDataFactory theISMDataFactory = (ISMDataFactory)EPackage.Registry.INSTANCE.getEFactory(ISMDataPackage.eNS_URI);
			if (theISMDataFactory != null) {
				return theISMDataFactory;
			}
		}
		catch (Exception exception) {
			// Any failure in the lookup, including a registered factory of another type failing
			// the cast, is logged rather than thrown, and a new factory is built below.
			EcorePlugin.INSTANCE.log(exception);
		}
		// Reached when no factory is registered or the lookup failed; this new instance is not
		// registered here.
		return new ISMDataFactoryImpl();
	}

	/**
	 * Creates an instance of the factory.
	 */
	public ISMDataFactoryImpl() {
		super();
	}

	@Override
	public EObject create(EClass eClass) {
		// Only concrete classes are listed; abstract ones such as EXPRESSION reach the default
		// case and throw.
		switch (eClass.getClassifierID()) {
			case ISMDataPackage.VARIABLE: return createVariable();
			case ISMDataPackage.ASSIGNMENT: return createAssignment();
			case ISMDataPackage.DECLARATION: return createDeclaration();
			case ISMDataPackage.LITERAL: return createLiteral();
			case ISMDataPackage.OPERATION: return createOperation();
			case ISMDataPackage.RECEIVE_PARAMETER: return createReceiveParameter();
			case ISMDataPackage.SEND_PARAMETER: return createSendParameter();
			case ISMDataPackage.VARIABLE_REFERENCE: return createVariableReference();
			case ISMDataPackage.PROPERTY_REFERENCE: return createPropertyReference();
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Object createFromString(EDataType eDataType, String initialValue) {
		// OPERATION_TYPE is the only data type this factory converts; any other ID throws.
		switch (eDataType.getClassifierID()) {
			case ISMDataPackage.OPERATION_TYPE:
				return createOperationTypeFromString(eDataType, initialValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public String convertToString(EDataType eDataType, Object instanceValue) {
		switch (eDataType.getClassifierID()) {
			case ISMDataPackage.OPERATION_TYPE:
				return convertOperationTypeToString(eDataType, instanceValue);
			default:
				throw new IllegalArgumentException("The datatype '" + eDataType.getName() + "' is not a valid classifier");
		}
	}

	@Override
	public Variable createVariable() {
		VariableImpl variable = new VariableImpl();
		return variable;
	}

	@Override
	public Assignment createAssignment() {
		AssignmentImpl assignment = new AssignmentImpl();
		return assignment;
	}

	@Override
	public Declaration createDeclaration() {
		DeclarationImpl declaration = new DeclarationImpl();
		return declaration;
	}

	@Override
	public Literal createLiteral() {
		LiteralImpl literal = new LiteralImpl();
		return literal;
	}

	@Override
	public Operation createOperation() {
		OperationImpl operation = new OperationImpl();
		return operation;
	}

	@Override
	public ReceiveParameter createReceiveParameter() {
		ReceiveParameterImpl receiveParameter = new ReceiveParameterImpl();
		return receiveParameter;
	}

	@Override
	public SendParameter createSendParameter() {
		SendParameterImpl sendParameter = new SendParameterImpl();
		return sendParameter;
	}

	@Override
	public VariableReference createVariableReference() {
		VariableReferenceImpl variableReference = new VariableReferenceImpl();
		return variableReference;
	}

	@Override
	public PropertyReference createPropertyReference() {
		PropertyReferenceImpl propertyReference = new PropertyReferenceImpl();
		return propertyReference;
	}

	public OperationType createOperationTypeFromString(EDataType eDataType, String initialValue) {
		// OperationType.get returns null for text it does not match, and the next line turns that
		// null into an exception.
		OperationType result = OperationType.get(initialValue);
		if (result == null) throw new IllegalArgumentException("The value '" + initialValue + "' is not a valid enumerator of '" + eDataType.getName() + "'");
		return result;
	}

	public String convertOperationTypeToString(EDataType eDataType, Object instanceValue) {
		// Null passes through as null; any other value is written as its toString text.
		return instanceValue == null ? null : instanceValue.toString();
	}

	@Override
	public ISMDataPackage getISMDataPackage() {
		// The cast relies on this factory being bound to the data package.
		return (ISMDataPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
	public static ISMDataPackage getPackage() {
		// Static shortcut to the package singleton, kept only as a deprecated entry point.
		return ISMDataPackage.eINSTANCE;
	}

} //ISMDataFactoryImpl
