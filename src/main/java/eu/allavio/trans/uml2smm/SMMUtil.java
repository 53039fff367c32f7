package eu.allavio.trans.uml2smm;

import eu.allavio.smm.behaviour.CompositeElement;
import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.ISMStatikFactory;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.NullType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.SMMType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.uml2.uml.ActivityEdge;
import org.eclipse.uml2.uml.ActivityNode;
import org.eclipse.uml2.uml.Association;
import org.eclipse.uml2.uml.Element;
import org.eclipse.uml2.uml.Property;
import org.eclipse.uml2.uml.Type;

/**
 * This class provides utility methods for model transformation. 
 *
 */
public class SMMUtil {

	/**
	 * Constant names become SMM type names and the keys for existence checks, so renaming one
	 * changes generated models.
	 */
	public enum SupportedPrimitiveTypes {
		String, Boolean, Int, Date, Double
	}

	public static final String LISTNAME = "List";
	public static final String SETNAME = "Set";

	/**
	 * Walks up from the given activity, itself included, to the nearest service activity that has
	 * a participant; throws NullPointerException if none is found.
	 */
	public static Participant getParticipant(ServiceActivity someActivity) {

		Participant participant = null;
		CompositeElement topLevel = someActivity;
		while (topLevel != null){
			if (topLevel instanceof ServiceActivity){
				if (((ServiceActivity) topLevel).getParticipant() != null){
					break;
				} 
			}
			topLevel = topLevel.getParent();		
		}
		// If the loop ran past the root, topLevel is null and this check fails.
		if (topLevel instanceof ServiceActivity){
			participant = ((ServiceActivity) topLevel).getParticipant();
		}
		if (participant == null) throw new NullPointerException("Could not find the participant of service activity " + someActivity);
		return participant;	
	}

	/**
	 * Resolves a service activity based on its name, as stored in the participant model. 
	 * 
	 * @param participant
	 * @param name
	 * @return null if it was not found.
	 */
	public static ServiceActivity resolveServiceActivity(Participant participant, String name){

		if (participant == null) throw new NullPointerException("resolveServiceActivity() called with a null argument.");

		// Proxies are not resolved. The first service activity in tree order with an equal name
		// wins; unnamed ones are skipped.
		TreeIterator<Object> contentIterator = 
				EcoreUtil.getAllContents(participant, false);
		Object item = null;
		while (contentIterator.hasNext()){
			item = contentIterator.next();
			if ( (item instanceof ServiceActivity)
						&& ((ServiceActivity) item).getName() != null
					&& ((ServiceActivity) item).getName().equals(name) 
					){
				return (ServiceActivity) item;
			}
		}	
		return null;

	}

	public static boolean isStandardType(String typeName){
		SupportedPrimitiveTypes type = parseStandardType(typeName);
		if (type != null) return true;
		return false;
	}

	/**
	 * Plain "String", "Integer" and "Int" match ignoring case. Any name containing "Boolean"
	 * matches, e.g. "UMLPrimitiveTypes::Boolean". Qualified names must match exactly. Date is
	 * never produced here, and a null name throws NullPointerException.
	 */
	private static SupportedPrimitiveTypes parseStandardType(String typeName){
		if (typeName.equalsIgnoreCase("String")) return SupportedPrimitiveTypes.String;
		else if (typeName.equalsIgnoreCase("Integer")) return SupportedPrimitiveTypes.Int;
		else if (typeName.equalsIgnoreCase("Int")) return SupportedPrimitiveTypes.Int;
		else if (typeName.contains("Boolean")) return SupportedPrimitiveTypes.Boolean;
		else if (typeName.equals("JavaPrimitiveTypes::int")) return SupportedPrimitiveTypes.Int;
		else if (typeName.equals("JavaPrimitiveTypes::double")) return SupportedPrimitiveTypes.Double;
		else if (typeName.equals("UMLPrimitiveTypes::String")) return SupportedPrimitiveTypes.String;
		else return null;
	}

	/**
	 * The given UMLElement is checked for the correct Stereotype.
	 * 
	 * @param type
	 * @return true, if this is the case
	 *         <b>Postcondition</b> no changes on the model had happened.
	 */
	public static boolean isMessageType(Type type) {
		return StereotypeUtil.hasStereotype(type, StereotypeUtil.StereoType.MESSAGETYPE);
	}

	/**
	 * 
	 * @param participant
	 * @param type
	 * @return the generated ISM version of the type.
	 * @throws TransformationException 
	 */
	public static SMMType addType(Participant participant, Type type) throws TransformationException {
		// Standard types are tried first, so a message-stereotyped type whose qualified name
		// matches a standard name becomes a primitive.
		if (isStandardType(type.getQualifiedName())){
			return addStandardType(participant, type.getQualifiedName());
		}else if (isMessageType(type)){
			return addMessageType(participant, type);
		} else {
			throw new TransformationException("Unknown type: " + type.getQualifiedName());
		}
	}

	/**
	 * Adds the null type to the given participant, if it does not already exist. 
	 * 
	 * @param participant
	 * @return The generated null type. 
	 */
	public static SMMType addNullType(Participant participant){
		// At most one NullType per participant; it is always named "null".
		NullType nullType;
		EList<SMMType> types = participant.getTypes();
		for (SMMType ismType : types){
			if (ismType instanceof NullType){
				return ismType;
			}
		}
		// this type does not yet exist.
		nullType = ISMStatikFactory.eINSTANCE.createNullType();
		nullType.setName("null");
		participant.getTypes().add(nullType);	
	
		return nullType;
	}
	
	public static SMMType addStandardType(Participant participant, String typeName) throws TransformationException{
		SupportedPrimitiveTypes standardType = parseStandardType(typeName);
		if (standardType == null){
			throw new TransformationException("The given type " + typeName + " is not a UML standard type.");
		}
		return addStandardType(participant, standardType);
	}

	public static SMMType addStandardType(Participant participant, SupportedPrimitiveTypes standardType){
		// The lookup is by name, ignoring case, across all types, so an existing type of another
		// kind with the same name is returned instead.
		SMMType typeExists = checkIfTypeExists(participant, standardType.name());
		if (typeExists != null) return typeExists;

		SMMType created = null;
		switch (standardType) {
		case String:
			created = ISMStatikFactory.eINSTANCE.createStringType();
			break;
		case Boolean:
			created = ISMStatikFactory.eINSTANCE.createBooleanType();
			break;
		case Int:
			created = ISMStatikFactory.eINSTANCE.createIntegerType();
			break;
		case Date:
			created = ISMStatikFactory.eINSTANCE.createDateType();
			break;
		case Double:
			created = ISMStatikFactory.eINSTANCE.createRealType();
			break;
		// Unreachable while every constant has a case. A new constant without a case leaves
		// created null and fails on setName below.
		default:
			break;
		}
		created.setName(standardType.name());
		participant.getTypes().add(created);
		return created;
	}

	/**
	 * Adds an exception type with the name of the given type, if it does not already exist.
	 * 
	 * @param participant
	 * @param exceptionType
	 * @return The existing or generated exception type.
	 * @throws TransformationException if a type with the same name exists that is not an exception type.
	 */
	public static SMMType addExceptionType(Participant participant, Type exceptionType) throws TransformationException {
		String name = exceptionType.getName();
		SMMType typeExists = checkIfTypeExists(participant, name);
		// A name clash with a non-exception type is an error here, whereas addMessageType returns
		// any type of that name.
		if (typeExists != null && !(typeExists instanceof ExceptionType))
			throw new TransformationException("Trying to add an exception type, but a type with the same name already exists (and is not an exception type): " + name);
		if (typeExists != null) return typeExists;
		ExceptionType excType = ISMStatikFactory.eINSTANCE.createExceptionType();
		excType.setName(name);
		participant.getTypes().add(excType);
		return excType;
	}

	/**
	 * 
	 * Precondition: <code>isMessageType(type)</code> is true
	 * 
	 * @param type
	 * @param participant
	 * @return The generated or already existing part of ISM.
	 *         
	 * @throws TransformationException if the <code>type</code> is not a message type.
	 */
	public static SMMType addMessageType(Participant participant, Type type) throws TransformationException {
		if (!isMessageType(type))
			throw new TransformationException("Trying to add type " + type + " to ISM model failed as it is not a message type.");
		String name = type.getName();
		SMMType typeExists = checkIfTypeExists(participant, name);
		if (typeExists != null) return typeExists;
		MessageType msgType = ISMStatikFactory.eINSTANCE.createMessageType();
		msgType.setName(name);
		
		// Added before its fields are converted, so a field that refers back to this type finds it
		// by name and the recursion ends.
		participant.getTypes().add(msgType);
		
		Map<String, org.eclipse.uml2.uml.Property> availableFields = getAvailableProperties(type);
		// Properties follow HashMap iteration order, not model order, and that order appears in
		// the stored XMI.
		for (String fieldName : availableFields.keySet()) {
			org.eclipse.uml2.uml.Property prop = availableFields.get(fieldName);
			SMMType fieldType = addType(participant, prop.getType());
			MessageProperty property = ISMStatikFactory.eINSTANCE.createMessageProperty();
			property.setIdentifier(fieldName);
			property.setType(fieldType);
			property.setMin(prop.getLower());
			// UML reports an unbounded upper multiplicity as -1, which is copied unchanged.
			property.setMax(prop.getUpper());
			if (prop.isOrdered()){
				property.setIsOrdered(true);
			}
			msgType.getProperties().add(property);

		}
		return msgType;
	}

	/**
	 * Resolves the given type with respect to its name in the given participant.
	 * 
	 * @param p
	 * @return The type with the given name. null if it was not found in the
	 *         participant. If more than one are found, the first one is returned.
	 */
	public static SMMType resolveType(Participant p, String typeName) {

		EList<SMMType> types = p.getTypes();
		
		
		for (SMMType ismType : types) {
			if (ismType.getName().equalsIgnoreCase(typeName)) {
				return ismType;
			}
		}
		return null;
	}

	/**
	 * Searches for Properties owned by the given type, adds them in a HashMap
	 * with their name.
	 * 
	 * @param type
	 * @return A HashMap containing names and new property used in ISM model.
	 */
	public static Map<String, Property> getAvailableProperties(Type type) {

		Map<String, Property> availableFields = new HashMap<String, Property>();

		// handle all owned properties
		for (Element element : type.getOwnedElements()) {
			if (element instanceof Property) {
				Property p = (Property) element;
				// A later property whose name collides with an earlier one replaces it.
				availableFields.put(getDefaultNameForProperty(p), p);
				
			}
		}

		// handle associations
		// differentiate also navigable associations
		
		for (Association assoc : type.getAssociations()) {
			// Types at all owned ends, used to tell self-associations from associations between
			// different types.
			Set<Type> associatedTypes = new HashSet<Type>();
			for (Property p : assoc.getOwnedEnds()) {
				associatedTypes.add(p.getType());
			}
			for (Property p : assoc.getNavigableOwnedEnds()) {
				// don't consider the same type (orient by type of the end not because it might be anonymous type
				boolean navigableEndOwnedByType = true; 
				// An end typed by this type is skipped only when the association joins different
				// types; a self-association keeps it.
				if (p.getType().equals(type) && associatedTypes.size() > 1) {
					navigableEndOwnedByType = false;
				}
				String name = getDefaultNameForProperty(p);
				if (navigableEndOwnedByType){
					if (!availableFields.containsKey(name)) {
						availableFields.put(name, p);
					}
				} 

			}
		}

		return availableFields;
	}
	
	/**
	 * if the name of <code>p</code> is not null or blank, then the name is chosen.
	 * else the type name is taken, <br>
	 * the first letter is set to down and 
	 * 's' (or 'es' after a trailing 's') is added for multiple valued properties to the name (regardless if the type 
	 * is list or set).
	 * @param p
	 * @return the name following the above rules.  
	 */
	private static String getDefaultNameForProperty(Property p){
		// Examples: type "Order", upper 5 gives "orders"; "Address", upper -1 (unbounded) gives
		// "addresses"; upper 1 gives "order".
		if (p.getName() != null && p.getName().trim().length() > 0) return p.getName();
		String defaultName = p.getType().getName();
		defaultName = firstDown(defaultName);
		if (p.getUpper()>1 || p.getUpper() < 0){
			if (defaultName.endsWith("s")){
				defaultName = defaultName + "es";
			} else {
				defaultName = defaultName + "s";
			}
		}
		return defaultName;
	}

	private static String firstDown(String string) {
		// The string needs at least one character, or substring throws.
		return string.substring(0, 1).toLowerCase() + string.substring(1);
	}

	/**
	 * Returns the type if the given participant has already a similar type,
	 * based on its name. <br>
	 * 
	 * @return type, which exists already, or null.
	 */
	private static SMMType checkIfTypeExists(Participant participant, String typeName) {

		EList<SMMType> types = participant.getTypes();
		
		for (SMMType ismType : types) {
			// The match ignores case and the first match is returned.
			if (ismType.getName().equalsIgnoreCase(typeName)) {
				return ismType;
			}
		}

		return null;
	}

	/**
	 * Collects the targets of the outgoing edges that are stereotyped as event flows.
	 * 
	 * @param outgoings
	 * @return the target nodes of the event flow edges
	 */
	public static List<ActivityNode> filterEvents(EList<ActivityEdge> outgoings) {
		List<ActivityNode> filtered = new ArrayList<ActivityNode>();
		// Targets keep the order of the edges, and a target reached by several matching edges
		// appears more than once.
		for (ActivityEdge activityEdge : outgoings) {
			if (StereotypeUtil.hasStereotype(activityEdge, StereotypeUtil.StereoType.EVENTFLOW)){
				filtered.add(activityEdge.getTarget());
			}
		}
		return filtered;
	}

	/**
	 * Collects the targets of the outgoing edges that are stereotyped as event
	 * or compensation flows.
	 * 
	 * @param outgoings
	 * @return the target nodes of the handler edges
	 */
	public static List<ActivityNode> filterHandlerEdges(EList<ActivityEdge> outgoings) {
		List<ActivityNode> filtered = new ArrayList<ActivityNode>();
		for (ActivityEdge activityEdge : outgoings) {
			if (StereotypeUtil.hasStereotype(activityEdge, StereotypeUtil.StereoType.EVENTFLOW, StereotypeUtil.StereoType.COMPENSATIONFLOW)){
				filtered.add(activityEdge.getTarget());
			}
		}
		return filtered;
	}


}
