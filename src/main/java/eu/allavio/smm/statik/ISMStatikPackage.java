/*
 * EMF package interface for the statik model: it fixes the namespace name, URI and prefix, gives
 * an integer ID to each classifier and feature, and exposes the EClass, EAttribute and EReference
 * metadata through getters. eINSTANCE comes from ISMStatikPackageImpl.init(), and the nested
 * Literals interface caches each metadata object by calling those getters on eINSTANCE. A
 * subclass's feature IDs reuse its superclass's indices for inherited features and append its own
 * starting at the superclass's feature count, so one index names the same feature across a
 * hierarchy.
 */
package eu.allavio.smm.statik;

import eu.allavio.smm.statik.impl.ISMStatikPackageImpl;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;

public interface ISMStatikPackage extends EPackage {
	/**
	 * eNS_URI is the key under which EMF registries and serialized models identify this package;
	 * eNAME and eNS_PREFIX give its short name and XML prefix.
	 */
	String eNAME = "statik";
	String eNS_URI = "http://www.allavio.eu/ism/statik";
	String eNS_PREFIX = "ismStatik";

	/**
	 * Reading eINSTANCE, or any Literals field, initializes this interface and runs
	 * ISMStatikPackageImpl.init(); the int constants below are compile-time constants, so using
	 * them alone does not trigger that.
	 */
	ISMStatikPackage eINSTANCE = ISMStatikPackageImpl.init();

	/**
	 * Classifier IDs run from 0 to 20 with no repeats; after each one come the index of each of
	 * its features and a _FEATURE_COUNT equal to the number of features, inherited ones included.
	 */
	int SMM_TYPE = 0;
	int SMM_TYPE__NAME = 0;
	int SMM_TYPE_FEATURE_COUNT = 1;
	/**
	 * Primitive types add no features: each __NAME aliases SMM_TYPE__NAME (0) and each count is
	 * SMM_TYPE_FEATURE_COUNT + 0 = 1.
	 */
	int PRIMITIVE_TYPE = 1;
	int PRIMITIVE_TYPE__NAME = SMM_TYPE__NAME;
	int PRIMITIVE_TYPE_FEATURE_COUNT = SMM_TYPE_FEATURE_COUNT + 0;
	int STRING_TYPE = 2;
	int STRING_TYPE__NAME = PRIMITIVE_TYPE__NAME;
	int STRING_TYPE_FEATURE_COUNT = PRIMITIVE_TYPE_FEATURE_COUNT + 0;
	int BOOLEAN_TYPE = 3;
	int BOOLEAN_TYPE__NAME = PRIMITIVE_TYPE__NAME;
	int BOOLEAN_TYPE_FEATURE_COUNT = PRIMITIVE_TYPE_FEATURE_COUNT + 0;
	int INTEGER_TYPE = 4;
	int INTEGER_TYPE__NAME = PRIMITIVE_TYPE__NAME;
	int INTEGER_TYPE_FEATURE_COUNT = PRIMITIVE_TYPE_FEATURE_COUNT + 0;
	int REAL_TYPE = 5;
	int REAL_TYPE__NAME = PRIMITIVE_TYPE__NAME;
	int REAL_TYPE_FEATURE_COUNT = PRIMITIVE_TYPE_FEATURE_COUNT + 0;
	int DATE_TYPE = 6;
	int DATE_TYPE__NAME = PRIMITIVE_TYPE__NAME;
	int DATE_TYPE_FEATURE_COUNT = PRIMITIVE_TYPE_FEATURE_COUNT + 0;
	int MESSAGE_TYPE = 7;
	int MESSAGE_TYPE__NAME = SMM_TYPE__NAME;
	/**
	 * MessageType appends properties after the inherited name at 1 + 0 = 1, giving a feature count
	 * of 1 + 1 = 2.
	 */
	int MESSAGE_TYPE__PROPERTIES = SMM_TYPE_FEATURE_COUNT + 0;
	int MESSAGE_TYPE_FEATURE_COUNT = SMM_TYPE_FEATURE_COUNT + 1;
	/**
	 * TYPED_MULTI_ELEMENT takes the last classifier ID, 20, though declared here; its features
	 * min, max, isOrdered and type occupy indices 0 to 3.
	 */
	int TYPED_MULTI_ELEMENT = 20;
	int TYPED_MULTI_ELEMENT__MIN = 0;
	int TYPED_MULTI_ELEMENT__MAX = 1;
	int TYPED_MULTI_ELEMENT__IS_ORDERED = 2;
	int TYPED_MULTI_ELEMENT__TYPE = 3;
	int TYPED_MULTI_ELEMENT_FEATURE_COUNT = 4;
	int MESSAGE_PROPERTY = 8;
	int MESSAGE_PROPERTY__MIN = TYPED_MULTI_ELEMENT__MIN;
	int MESSAGE_PROPERTY__MAX = TYPED_MULTI_ELEMENT__MAX;
	int MESSAGE_PROPERTY__IS_ORDERED = TYPED_MULTI_ELEMENT__IS_ORDERED;
	int MESSAGE_PROPERTY__TYPE = TYPED_MULTI_ELEMENT__TYPE;
	/**
	 * MessageProperty keeps TypedMultiElement's indices 0 to 3 and appends identifier at 4 + 0 =
	 * 4, for a count of 5.
	 */
	int MESSAGE_PROPERTY__IDENTIFIER = TYPED_MULTI_ELEMENT_FEATURE_COUNT + 0;
	int MESSAGE_PROPERTY_FEATURE_COUNT = TYPED_MULTI_ELEMENT_FEATURE_COUNT
			+ 1;
	int NULL_TYPE = 9;
	int NULL_TYPE__NAME = SMM_TYPE__NAME;
	int NULL_TYPE_FEATURE_COUNT = SMM_TYPE_FEATURE_COUNT + 0;
	/**
	 * Service has no modelled super-type, so name, interface and protocol are numbered from 0;
	 * ProvidedService and RequiredService alias all three and add none.
	 */
	int SERVICE = 10;
	int SERVICE__NAME = 0;
	int SERVICE__INTERFACE = 1;
	int SERVICE__PROTOCOL = 2;
	int SERVICE_FEATURE_COUNT = 3;
	/**
	 * Operation features are numbered from 0: usedIn 0, parameters 1, name 2, for a count of 3.
	 */
	int INTERFACE_OPERATION = 11;
	int INTERFACE_OPERATION__USED_IN = 0;
	int INTERFACE_OPERATION__PARAMETERS = 1;
	int INTERFACE_OPERATION__NAME = 2;
	int INTERFACE_OPERATION_FEATURE_COUNT = 3;
	int INTERFACE_TYPE = 12;
	int INTERFACE_TYPE__NAME = SMM_TYPE__NAME;
	/**
	 * InterfaceType appends used at 1 and implemented at 2 after the inherited name, for a count
	 * of 3.
	 */
	int INTERFACE_TYPE__USED = SMM_TYPE_FEATURE_COUNT + 0;
	int INTERFACE_TYPE__IMPLEMENTED = SMM_TYPE_FEATURE_COUNT + 1;
	int INTERFACE_TYPE_FEATURE_COUNT = SMM_TYPE_FEATURE_COUNT + 2;
	int PROVIDED_SERVICE = 13;
	int PROVIDED_SERVICE__NAME = SERVICE__NAME;
	int PROVIDED_SERVICE__INTERFACE = SERVICE__INTERFACE;
	int PROVIDED_SERVICE__PROTOCOL = SERVICE__PROTOCOL;
	int PROVIDED_SERVICE_FEATURE_COUNT = SERVICE_FEATURE_COUNT + 0;
	int REQUIRED_SERVICE = 14;
	int REQUIRED_SERVICE__NAME = SERVICE__NAME;
	int REQUIRED_SERVICE__INTERFACE = SERVICE__INTERFACE;
	int REQUIRED_SERVICE__PROTOCOL = SERVICE__PROTOCOL;
	int REQUIRED_SERVICE_FEATURE_COUNT = SERVICE_FEATURE_COUNT + 0;
	/**
	 * InterfaceParameter lists min to type as the literals 0 to 3, the same values as the
	 * TYPED_MULTI_ELEMENT indices, then adds name at 4 and operation at 5; InParameter and
	 * OutParameter alias all six.
	 */
	int INTERFACE_PARAMETER = 15;
	int INTERFACE_PARAMETER__MIN = 0;
	int INTERFACE_PARAMETER__MAX = 1;
	int INTERFACE_PARAMETER__IS_ORDERED = 2;
	int INTERFACE_PARAMETER__TYPE = 3;
	int INTERFACE_PARAMETER__NAME = 4;
	int INTERFACE_PARAMETER__OPERATION = 5;
	int INTERFACE_PARAMETER_FEATURE_COUNT = 6;
	int IN_PARAMETER = 16;
	int IN_PARAMETER__MIN = INTERFACE_PARAMETER__MIN;
	int IN_PARAMETER__MAX = INTERFACE_PARAMETER__MAX;
	int IN_PARAMETER__IS_ORDERED = INTERFACE_PARAMETER__IS_ORDERED;
	int IN_PARAMETER__TYPE = INTERFACE_PARAMETER__TYPE;
	int IN_PARAMETER__NAME = INTERFACE_PARAMETER__NAME;
	int IN_PARAMETER__OPERATION = INTERFACE_PARAMETER__OPERATION;
	int IN_PARAMETER_FEATURE_COUNT = INTERFACE_PARAMETER_FEATURE_COUNT + 0;
	int OUT_PARAMETER = 17;
	int OUT_PARAMETER__MIN = INTERFACE_PARAMETER__MIN;
	int OUT_PARAMETER__MAX = INTERFACE_PARAMETER__MAX;
	int OUT_PARAMETER__IS_ORDERED = INTERFACE_PARAMETER__IS_ORDERED;
	int OUT_PARAMETER__TYPE = INTERFACE_PARAMETER__TYPE;
	int OUT_PARAMETER__NAME = INTERFACE_PARAMETER__NAME;
	int OUT_PARAMETER__OPERATION = INTERFACE_PARAMETER__OPERATION;
	int OUT_PARAMETER_FEATURE_COUNT = INTERFACE_PARAMETER_FEATURE_COUNT + 0;
	/**
	 * Participant's features partners, behaviours, types and name are numbered 0 to 3 from
	 * scratch.
	 */
	int PARTICIPANT = 18;
	int PARTICIPANT__PARTNERS = 0;
	int PARTICIPANT__BEHAVIOURS = 1;
	int PARTICIPANT__TYPES = 2;
	int PARTICIPANT__NAME = 3;
	int PARTICIPANT_FEATURE_COUNT = 4;
	/**
	 * ExceptionType, like NullType, only inherits name, so its count stays SMM_TYPE_FEATURE_COUNT
	 * + 0 = 1.
	 */
	int EXCEPTION_TYPE = 19;
	int EXCEPTION_TYPE__NAME = SMM_TYPE__NAME;
	int EXCEPTION_TYPE_FEATURE_COUNT = SMM_TYPE_FEATURE_COUNT + 0;

	/**
	 * Each getter returns the metadata for the classifier or feature of matching name; a name with
	 * an underscore, such as getSMMType_Name, returns the feature after the underscore of the
	 * class before it.
	 */
	EClass getSMMType();

	EAttribute getSMMType_Name();

	EClass getPrimitiveType();

	EClass getStringType();

	EClass getBooleanType();

	EClass getIntegerType();

	EClass getRealType();

	EClass getDateType();

	EClass getMessageType();

	EReference getMessageType_Properties();

	EClass getMessageProperty();

	EAttribute getMessageProperty_Identifier();

	EClass getNullType();

	EClass getService();

	EAttribute getService_Name();

	EReference getService_Interface();

	EReference getService_Protocol();

	EClass getInterfaceOperation();

	EReference getInterfaceOperation_UsedIn();

	EReference getInterfaceOperation_Parameters();

	EAttribute getInterfaceOperation_Name();

	EClass getInterfaceType();

	EReference getInterfaceType_Used();

	EReference getInterfaceType_Implemented();

	EClass getProvidedService();

	EClass getRequiredService();

	EClass getInterfaceParameter();

	EAttribute getInterfaceParameter_Name();

	EReference getInterfaceParameter_Operation();

	EClass getInParameter();

	EClass getOutParameter();

	EClass getParticipant();

	EReference getParticipant_Partners();

	EReference getParticipant_Behaviours();

	EReference getParticipant_Types();

	EAttribute getParticipant_Name();

	EClass getExceptionType();

	EClass getTypedMultiElement();

	EAttribute getTypedMultiElement_Min();

	EAttribute getTypedMultiElement_Max();

	EAttribute getTypedMultiElement_IsOrdered();

	EReference getTypedMultiElement_Type();

	ISMStatikFactory getISMStatikFactory();

	/**
	 * Literals holds the metadata objects under the same names as the int IDs above; each is read
	 * from eINSTANCE when Literals is first initialized, which forces ISMStatikPackageImpl.init()
	 * to run before any of them is assigned.
	 */
	public interface Literals {
		EClass SMM_TYPE = ISMStatikPackage.eINSTANCE.getSMMType();
		EAttribute SMM_TYPE__NAME = ISMStatikPackage.eINSTANCE.getSMMType_Name();
		EClass PRIMITIVE_TYPE = ISMStatikPackage.eINSTANCE.getPrimitiveType();
		EClass STRING_TYPE = ISMStatikPackage.eINSTANCE.getStringType();
		EClass BOOLEAN_TYPE = ISMStatikPackage.eINSTANCE.getBooleanType();
		EClass INTEGER_TYPE = ISMStatikPackage.eINSTANCE.getIntegerType();
		EClass REAL_TYPE = ISMStatikPackage.eINSTANCE.getRealType();
		EClass DATE_TYPE = ISMStatikPackage.eINSTANCE.getDateType();
		EClass MESSAGE_TYPE = ISMStatikPackage.eINSTANCE.getMessageType();
		EReference MESSAGE_TYPE__PROPERTIES = ISMStatikPackage.eINSTANCE
				.getMessageType_Properties();
		EClass MESSAGE_PROPERTY = ISMStatikPackage.eINSTANCE
				.getMessageProperty();
		EAttribute MESSAGE_PROPERTY__IDENTIFIER = ISMStatikPackage.eINSTANCE
				.getMessageProperty_Identifier();
		EClass NULL_TYPE = ISMStatikPackage.eINSTANCE.getNullType();
		EClass SERVICE = ISMStatikPackage.eINSTANCE.getService();
		EAttribute SERVICE__NAME = ISMStatikPackage.eINSTANCE.getService_Name();
		EReference SERVICE__INTERFACE = ISMStatikPackage.eINSTANCE
				.getService_Interface();
		EReference SERVICE__PROTOCOL = ISMStatikPackage.eINSTANCE
				.getService_Protocol();
		EClass INTERFACE_OPERATION = ISMStatikPackage.eINSTANCE
				.getInterfaceOperation();
		EReference INTERFACE_OPERATION__USED_IN = ISMStatikPackage.eINSTANCE
				.getInterfaceOperation_UsedIn();
		EReference INTERFACE_OPERATION__PARAMETERS = ISMStatikPackage.eINSTANCE
				.getInterfaceOperation_Parameters();
		EAttribute INTERFACE_OPERATION__NAME = ISMStatikPackage.eINSTANCE
				.getInterfaceOperation_Name();
		EClass INTERFACE_TYPE = ISMStatikPackage.eINSTANCE.getInterfaceType();
		EReference INTERFACE_TYPE__USED = ISMStatikPackage.eINSTANCE
				.getInterfaceType_Used();
		EReference INTERFACE_TYPE__IMPLEMENTED = ISMStatikPackage.eINSTANCE
				.getInterfaceType_Implemented();
		EClass PROVIDED_SERVICE = ISMStatikPackage.eINSTANCE
				.getProvidedService();
		EClass REQUIRED_SERVICE = ISMStatikPackage.eINSTANCE
				.getRequiredService();
		EClass INTERFACE_PARAMETER = ISMStatikPackage.eINSTANCE
				.getInterfaceParameter();
		EAttribute INTERFACE_PARAMETER__NAME = ISMStatikPackage.eINSTANCE
				.getInterfaceParameter_Name();
		EReference INTERFACE_PARAMETER__OPERATION = ISMStatikPackage.eINSTANCE
				.getInterfaceParameter_Operation();
		EClass IN_PARAMETER = ISMStatikPackage.eINSTANCE.getInParameter();
		EClass OUT_PARAMETER = ISMStatikPackage.eINSTANCE.getOutParameter();
		EClass PARTICIPANT = ISMStatikPackage.eINSTANCE.getParticipant();
		EReference PARTICIPANT__PARTNERS = ISMStatikPackage.eINSTANCE
				.getParticipant_Partners();
		EReference PARTICIPANT__BEHAVIOURS = ISMStatikPackage.eINSTANCE
				.getParticipant_Behaviours();
		EReference PARTICIPANT__TYPES = ISMStatikPackage.eINSTANCE
				.getParticipant_Types();
		EAttribute PARTICIPANT__NAME = ISMStatikPackage.eINSTANCE
				.getParticipant_Name();
		EClass EXCEPTION_TYPE = ISMStatikPackage.eINSTANCE.getExceptionType();
		EClass TYPED_MULTI_ELEMENT = ISMStatikPackage.eINSTANCE
				.getTypedMultiElement();
		EAttribute TYPED_MULTI_ELEMENT__MIN = ISMStatikPackage.eINSTANCE
				.getTypedMultiElement_Min();
		EAttribute TYPED_MULTI_ELEMENT__MAX = ISMStatikPackage.eINSTANCE
				.getTypedMultiElement_Max();
		EAttribute TYPED_MULTI_ELEMENT__IS_ORDERED = ISMStatikPackage.eINSTANCE
				.getTypedMultiElement_IsOrdered();
		EReference TYPED_MULTI_ELEMENT__TYPE = ISMStatikPackage.eINSTANCE
				.getTypedMultiElement_Type();
	}

} // ISMStatikPackage
