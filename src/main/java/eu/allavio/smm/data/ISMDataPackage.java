/*
 * EMF metadata for the data model: its namespace identifiers, a numeric ID for each classifier,
 * and a feature ID for each feature of each class. Accessors return the EClass, EAttribute,
 * EReference and EEnum objects, and the nested Literals interface holds the same objects as
 * constants. A subclass's feature IDs are computed from its parent's feature count, so an
 * inherited feature keeps the same index in every subclass.
 */
package eu.allavio.smm.data;

import eu.allavio.smm.data.impl.ISMDataPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ISMDataPackage extends EPackage {


	String eNAME = "data";

	String eNS_URI = "http://www.allavio.eu/ism/data";

	String eNS_PREFIX = "ismData";

	/**
	 * Set by ISMDataPackageImpl.init when the interface loads; since every Literals constant reads
	 * it, the first use of Literals also triggers this initialisation.
	 */
	ISMDataPackage eINSTANCE = ISMDataPackageImpl.init();

	/**
	 * Classifier IDs are distinct values from 0 to 14 and do not follow declaration order; for
	 * example STATEMENT is 4 and RIGHT_HAND_SIDE_EXPRESSION is 8.
	 */
	int VARIABLE = 0;

	/**
	 * IDs 0 to 3 have no Variable accessors here, because getVariable_ServiceActivity and
	 * getVariable_Name cover only 4 and 5; this fits Variable extending TypedMultiElement.
	 */
	int VARIABLE__MIN = 0;

	int VARIABLE__MAX = 1;

	int VARIABLE__IS_ORDERED = 2;

	int VARIABLE__TYPE = 3;

	int VARIABLE__SERVICE_ACTIVITY = 4;

	int VARIABLE__NAME = 5;

	/**
	 * Six features in total, numbered 0 to 5.
	 */
	int VARIABLE_FEATURE_COUNT = 6;

	int EXPRESSION = 1;

	/**
	 * TYPE is feature 0 and is passed down unchanged, so every expression subclass reports its
	 * type at index 0.
	 */
	int EXPRESSION__TYPE = 0;

	int EXPRESSION_FEATURE_COUNT = 1;

	int STATEMENT = 4;

	/**
	 * Statement declares no features, so the features of Assignment and Declaration start at 0.
	 */
	int STATEMENT_FEATURE_COUNT = 0;

	int ASSIGNMENT = 2;

	int ASSIGNMENT__TARGET = 0;

	int ASSIGNMENT__SOURCE = 1;

	/**
	 * Works out as 0 + 2 = 2, covering TARGET at 0 and SOURCE at 1.
	 */
	int ASSIGNMENT_FEATURE_COUNT = STATEMENT_FEATURE_COUNT + 2;

	int DECLARATION = 3;

	int DECLARATION__DECLARED_VAR = 0;

	int DECLARATION_FEATURE_COUNT = STATEMENT_FEATURE_COUNT + 1;

	int RIGHT_HAND_SIDE_EXPRESSION = 8;

	int RIGHT_HAND_SIDE_EXPRESSION__TYPE = EXPRESSION__TYPE;

	/**
	 * The right-hand-side class adds nothing, so its count stays 1 + 0 = 1.
	 */
	int RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT = EXPRESSION_FEATURE_COUNT + 0;

	int LITERAL = 5;

	int LITERAL__TYPE = RIGHT_HAND_SIDE_EXPRESSION__TYPE;

	/**
	 * 1 + 0 = 1 places VALUE directly after the inherited TYPE at 0, which gives Literal two
	 * features.
	 */
	int LITERAL__VALUE = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 0;

	int LITERAL_FEATURE_COUNT = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 1;

	int OPERATION = 6;

	int OPERATION__TYPE = RIGHT_HAND_SIDE_EXPRESSION__TYPE;

	/**
	 * OPERANDS is 1 and OPERATION_TYPE is 2, both after TYPE at 0, for a count of 3.
	 */
	int OPERATION__OPERANDS = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 0;

	int OPERATION__OPERATION_TYPE = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 1;

	int OPERATION_FEATURE_COUNT = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 2;

	int LEFT_HAND_SIDE_EXPRESSION = 7;

	/**
	 * The left-hand-side class takes its base values from the right-hand-side class, matching the
	 * interface hierarchy, and also adds nothing, so its count is 1.
	 */
	int LEFT_HAND_SIDE_EXPRESSION__TYPE = RIGHT_HAND_SIDE_EXPRESSION__TYPE;

	int LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT = RIGHT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 0;

	int INTERACTION_PARAMETER = 9;

	/**
	 * InteractionParameter is not an expression, so its numbering starts again at 0 instead of
	 * building on EXPRESSION_FEATURE_COUNT.
	 */
	int INTERACTION_PARAMETER__OPERATION_PARAMETER = 0;

	int INTERACTION_PARAMETER_FEATURE_COUNT = 1;

	int RECEIVE_PARAMETER = 10;

	int RECEIVE_PARAMETER__OPERATION_PARAMETER = INTERACTION_PARAMETER__OPERATION_PARAMETER;

	/**
	 * 1 + 0 = 1 places TARGET after the inherited OPERATION_PARAMETER; SEND_PARAMETER__SOURCE
	 * below is computed the same way.
	 */
	int RECEIVE_PARAMETER__TARGET = INTERACTION_PARAMETER_FEATURE_COUNT + 0;

	int RECEIVE_PARAMETER_FEATURE_COUNT = INTERACTION_PARAMETER_FEATURE_COUNT + 1;

	int SEND_PARAMETER = 11;

	int SEND_PARAMETER__OPERATION_PARAMETER = INTERACTION_PARAMETER__OPERATION_PARAMETER;

	int SEND_PARAMETER__SOURCE = INTERACTION_PARAMETER_FEATURE_COUNT + 0;

	int SEND_PARAMETER_FEATURE_COUNT = INTERACTION_PARAMETER_FEATURE_COUNT + 1;

	int VARIABLE_REFERENCE = 12;

	int VARIABLE_REFERENCE__TYPE = LEFT_HAND_SIDE_EXPRESSION__TYPE;

	/**
	 * VARIABLE is 1; for PROPERTY_REFERENCE, PARENT is 1 and PROPERTY is 2, after the TYPE they
	 * both inherit at 0.
	 */
	int VARIABLE_REFERENCE__VARIABLE = LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 0;

	int VARIABLE_REFERENCE_FEATURE_COUNT = LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 1;

	int PROPERTY_REFERENCE = 13;

	int PROPERTY_REFERENCE__TYPE = LEFT_HAND_SIDE_EXPRESSION__TYPE;

	int PROPERTY_REFERENCE__PARENT = LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 0;

	int PROPERTY_REFERENCE__PROPERTY = LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 1;

	int PROPERTY_REFERENCE_FEATURE_COUNT = LEFT_HAND_SIDE_EXPRESSION_FEATURE_COUNT + 2;

	/**
	 * This classifier is the enum, so it has no feature constants.
	 */
	int OPERATION_TYPE = 14;

	/**
	 * Each feature accessor is named Class_Feature and returns the metaobject for that pair, which
	 * is the same object as the matching Literals constant.
	 */
	EClass getVariable();

	EAttribute getVariable_Name();

	EReference getVariable_ServiceActivity();

	EClass getExpression();

	EReference getExpression_Type();

	EClass getAssignment();

	EReference getAssignment_Target();

	EReference getAssignment_Source();

	EClass getDeclaration();

	EReference getDeclaration_DeclaredVar();

	EClass getStatement();

	EClass getLiteral();

	EAttribute getLiteral_Value();

	EClass getOperation();

	EReference getOperation_Operands();

	EAttribute getOperation_OperationType();

	EClass getLeftHandSideExpression();

	EClass getRightHandSideExpression();

	EClass getInteractionParameter();

	EReference getInteractionParameter_OperationParameter();

	EClass getReceiveParameter();

	EReference getReceiveParameter_Target();

	EClass getSendParameter();

	EReference getSendParameter_Source();

	EClass getVariableReference();

	EReference getVariableReference_Variable();

	EClass getPropertyReference();

	EReference getPropertyReference_Parent();

	EReference getPropertyReference_Property();

	EEnum getOperationType();

	ISMDataFactory getISMDataFactory();



	/**
	 * Constants that hold the metaobjects, each one read once from eINSTANCE when Literals is
	 * initialised.
	 */
	interface Literals {

		EClass VARIABLE = eINSTANCE.getVariable();

		EAttribute VARIABLE__NAME = eINSTANCE.getVariable_Name();

		EReference VARIABLE__SERVICE_ACTIVITY = eINSTANCE.getVariable_ServiceActivity();

		EClass EXPRESSION = eINSTANCE.getExpression();

		EReference EXPRESSION__TYPE = eINSTANCE.getExpression_Type();

		EClass ASSIGNMENT = eINSTANCE.getAssignment();

		EReference ASSIGNMENT__TARGET = eINSTANCE.getAssignment_Target();

		EReference ASSIGNMENT__SOURCE = eINSTANCE.getAssignment_Source();

		EClass DECLARATION = eINSTANCE.getDeclaration();

		EReference DECLARATION__DECLARED_VAR = eINSTANCE.getDeclaration_DeclaredVar();

		EClass STATEMENT = eINSTANCE.getStatement();

		EClass LITERAL = eINSTANCE.getLiteral();

		EAttribute LITERAL__VALUE = eINSTANCE.getLiteral_Value();

		EClass OPERATION = eINSTANCE.getOperation();

		EReference OPERATION__OPERANDS = eINSTANCE.getOperation_Operands();

		EAttribute OPERATION__OPERATION_TYPE = eINSTANCE.getOperation_OperationType();

		EClass LEFT_HAND_SIDE_EXPRESSION = eINSTANCE.getLeftHandSideExpression();

		EClass RIGHT_HAND_SIDE_EXPRESSION = eINSTANCE.getRightHandSideExpression();

		EClass INTERACTION_PARAMETER = eINSTANCE.getInteractionParameter();

		EReference INTERACTION_PARAMETER__OPERATION_PARAMETER = eINSTANCE.getInteractionParameter_OperationParameter();

		EClass RECEIVE_PARAMETER = eINSTANCE.getReceiveParameter();

		EReference RECEIVE_PARAMETER__TARGET = eINSTANCE.getReceiveParameter_Target();

		EClass SEND_PARAMETER = eINSTANCE.getSendParameter();

		EReference SEND_PARAMETER__SOURCE = eINSTANCE.getSendParameter_Source();

		EClass VARIABLE_REFERENCE = eINSTANCE.getVariableReference();

		EReference VARIABLE_REFERENCE__VARIABLE = eINSTANCE.getVariableReference_Variable();

		EClass PROPERTY_REFERENCE = eINSTANCE.getPropertyReference();

		EReference PROPERTY_REFERENCE__PARENT = eINSTANCE.getPropertyReference_Parent();

		EReference PROPERTY_REFERENCE__PROPERTY = eINSTANCE.getPropertyReference_Property();

		EEnum OPERATION_TYPE = eINSTANCE.getOperationType();

	}

}
