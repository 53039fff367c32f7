/*
 * Builds instances of the statik model's sixteen concrete classes for EMF. init prefers a factory
 * already registered under the package namespace URI. It falls back to a fresh instance and logs
 * any failure during the lookup. create dispatches on an EClass's classifier ID to one typed
 * create method, and each of those only calls the matching Impl constructor. Those constructors
 * are protected, so code outside this package must create objects through here.
 */
package eu.allavio.smm.statik.impl;

import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.DateType;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.ISMStatikPackage;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.IntegerType;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceType;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.NullType;
import eu.allavio.smm.statik.OutParameter;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.ProvidedService;
import eu.allavio.smm.statik.RealType;
import eu.allavio.smm.statik.RequiredService;
import eu.allavio.smm.statik.StringType;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.impl.EFactoryImpl;
import org.eclipse.emf.ecore.plugin.EcorePlugin;

/**
 * An implementation of the model <b>Factory</b>.
 */
public class ISMStatikFactoryImpl extends EFactoryImpl implements ISMStatikFactory
{
	/**
	 * Creates the default factory implementation.
	 */
	public static ISMStatikFactory init()
	{
		// The lookup uses the global EMF package registry, and the cast fails with
		// ClassCastException if the registered factory is not an ISMStatikFactory. The catch
		// covers that case and any other registry error.
		try
		{
			ISMStatikFactory theISMStatikFactory = (ISMStatikFactory)EPackage.Registry.INSTANCE.getEFactory("http://www.allavio.eu/ism/statik"); 
			// A null result means no factory is registered for this URI, so control falls through
			// to the fallback below.
			if (theISMStatikFactory != null)
			{
				return theISMStatikFactory;
			}
		}
		catch (Exception exception)
		{
			// The exception is logged, not rethrown, so init always returns a factory.
			EcorePlugin.INSTANCE.log(exception);
		}
		// This line is reached both when the registry has no entry and after a logged exception.
		// The new instance is not added to the registry here.
		return new ISMStatikFactoryImpl();
	}

	/**
	 * Creates an instance for the given classifier ID.
	 */
	public EObject create(EClass eClass)
	{
		// These case values are the classifier IDs the package assigns.
		switch (eClass.getClassifierID())
		{
			// For example, an EClass whose classifier ID equals ISMStatikPackage.MESSAGE_TYPE
			// falls to the MESSAGE_TYPE case and yields a new MessageTypeImpl.
			case ISMStatikPackage.STRING_TYPE: return createStringType();
			case ISMStatikPackage.BOOLEAN_TYPE: return createBooleanType();
			case ISMStatikPackage.INTEGER_TYPE: return createIntegerType();
			case ISMStatikPackage.REAL_TYPE: return createRealType();
			case ISMStatikPackage.DATE_TYPE: return createDateType();
			case ISMStatikPackage.MESSAGE_TYPE: return createMessageType();
			case ISMStatikPackage.MESSAGE_PROPERTY: return createMessageProperty();
			case ISMStatikPackage.NULL_TYPE: return createNullType();
			case ISMStatikPackage.INTERFACE_OPERATION: return createInterfaceOperation();
			case ISMStatikPackage.INTERFACE_TYPE: return createInterfaceType();
			case ISMStatikPackage.PROVIDED_SERVICE: return createProvidedService();
			case ISMStatikPackage.REQUIRED_SERVICE: return createRequiredService();
			case ISMStatikPackage.IN_PARAMETER: return createInParameter();
			case ISMStatikPackage.OUT_PARAMETER: return createOutParameter();
			case ISMStatikPackage.PARTICIPANT: return createParticipant();
			case ISMStatikPackage.EXCEPTION_TYPE: return createExceptionType();
			// Any ID not listed above is rejected with an IllegalArgumentException naming the
			// class, never a null result.
			default:
				throw new IllegalArgumentException("The class '" + eClass.getName() + "' is not a valid classifier");
		}
	}

	/**
	 * Every create method returns a new object with default state, and the factory keeps no
	 * reference to it.
	 */
	public StringType createStringType()
	{
		StringTypeImpl stringType = new StringTypeImpl();
		return stringType;
	}

	public BooleanType createBooleanType()
	{
		BooleanTypeImpl booleanType = new BooleanTypeImpl();
		return booleanType;
	}

	public IntegerType createIntegerType()
	{
		IntegerTypeImpl integerType = new IntegerTypeImpl();
		return integerType;
	}

	public RealType createRealType()
	{
		RealTypeImpl realType = new RealTypeImpl();
		return realType;
	}

	public DateType createDateType()
	{
		DateTypeImpl dateType = new DateTypeImpl();
		return dateType;
	}

	public MessageType createMessageType()
	{
		MessageTypeImpl messageType = new MessageTypeImpl();
		return messageType;
	}

	public MessageProperty createMessageProperty()
	{
		MessagePropertyImpl messageProperty = new MessagePropertyImpl();
		return messageProperty;
	}

	public NullType createNullType()
	{
		NullTypeImpl nullType = new NullTypeImpl();
		return nullType;
	}

	public InterfaceOperation createInterfaceOperation()
	{
		InterfaceOperationImpl interfaceOperation = new InterfaceOperationImpl();
		return interfaceOperation;
	}

	public InterfaceType createInterfaceType()
	{
		InterfaceTypeImpl interfaceType = new InterfaceTypeImpl();
		return interfaceType;
	}

	public ProvidedService createProvidedService()
	{
		ProvidedServiceImpl providedService = new ProvidedServiceImpl();
		return providedService;
	}

	public RequiredService createRequiredService()
	{
		RequiredServiceImpl requiredService = new RequiredServiceImpl();
		return requiredService;
	}

	public InParameter createInParameter()
	{
		InParameterImpl inParameter = new InParameterImpl();
		return inParameter;
	}

	public OutParameter createOutParameter()
	{
		OutParameterImpl outParameter = new OutParameterImpl();
		return outParameter;
	}

	public Participant createParticipant()
	{
		ParticipantImpl participant = new ParticipantImpl();
		return participant;
	}

	public ExceptionType createExceptionType()
	{
		ExceptionTypeImpl exceptionType = new ExceptionTypeImpl();
		return exceptionType;
	}

	public ISMStatikPackage getISMStatikPackage()
	{
		// The cast relies on this factory being attached to the statik package; if getEPackage
		// returns null, the result is null as well.
		return (ISMStatikPackage)getEPackage();
	}

	/**
	 * @deprecated
	 */
	@Deprecated
  public static ISMStatikPackage getPackage()
	{
		// Returns the package singleton directly, whichever package this factory instance happens
		// to be bound to.
		return ISMStatikPackage.eINSTANCE;
	}
}
