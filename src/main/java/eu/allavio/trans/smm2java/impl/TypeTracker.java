/*
 * Creates and looks up types and packages in a MoDisco Java model by qualified name, and maps SMM
 * types and multiplicities to Java types. A new class or interface gets a package chain, created
 * segment by segment where missing, and a compilation unit of its own. Lookups search the whole
 * model; the primitive names are resolved among the model's orphan types instead. Operations
 * become method declarations whose parameter types are resolved and imported through the same
 * mapping. A side map records the main class registered for each service activity.
 */
package eu.allavio.trans.smm2java.impl;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.statik.BooleanType;
import eu.allavio.smm.statik.ExceptionType;
import eu.allavio.smm.statik.InParameter;
import eu.allavio.smm.statik.IntegerType;
import eu.allavio.smm.statik.InterfaceOperation;
import eu.allavio.smm.statik.InterfaceParameter;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.RealType;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.StringType;
import eu.allavio.smm.statik.TypedMultiElement;
import eu.allavio.trans.smm2java.JMHelper;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.common.util.TreeIterator;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.gmt.modisco.java.AbstractTypeDeclaration;
import org.eclipse.gmt.modisco.java.CompilationUnit;
import org.eclipse.gmt.modisco.java.InterfaceDeclaration;
import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.ParameterizedType;
import org.eclipse.gmt.modisco.java.PrimitiveType;
import org.eclipse.gmt.modisco.java.Type;
import org.eclipse.gmt.modisco.java.TypeAccess;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

public class TypeTracker {
	
	private Model fModel;
	private org.eclipse.gmt.modisco.java.Package fRootPackage;
	/**
	 * Only these four names count as primitive. Any other name, even long, is searched for among
	 * type declarations.
	 */
	private static String[] fPrimitives = new String[] { "void", "boolean", "int", "double" };
	private static final JavaFactory jf = JavaFactory.eINSTANCE;
	/**
	 * Filled by registerMainClass and read by getMainClass; a second registration for the same
	 * activity replaces the first.
	 */
	Map<ServiceActivity, TypeDeclaration> fBehaviourClasses = new HashMap<ServiceActivity, TypeDeclaration>();

	public TypeTracker(Model javaModel, org.eclipse.gmt.modisco.java.Package rootPackage) {
		fModel = javaModel;
		fRootPackage = rootPackage;
	}

	public TypeDeclaration createClass(String qualifiedName) {
		return createType(qualifiedName, false);
	}

	public InterfaceDeclaration createInterface(String qualifiedName) {
		return (InterfaceDeclaration) createType(qualifiedName, true);
	}

	/**
	 * Creates a parameterized type from a base type and its type arguments
	 * and registers it as an orphan type of the model.
	 * 
	 * @param baseType
	 * @param parameter
	 */
	public ParameterizedType createParameterizedType(Type baseType, Type... parameter) {
		if (baseType == null) {
			throw new NullPointerException("getParameterizedType() called with null baseType");
		}
		ParameterizedType type = jf.createParameterizedType();
		TypeAccess baseAccess = jf.createTypeAccess();
		baseAccess.setType(baseType);
		type.setType(baseAccess);
		for (Type argType : parameter) {
			TypeAccess argAccess = jf.createTypeAccess();
			argAccess.setType(argType);
			type.getTypeArguments().add(argAccess);
		}
		// A new instance is created and added on every call, even for identical arguments.
		fModel.getOrphanTypes().add(type);
		return type;
	}

	/**
	 * For example, eu.x.data.Order splits into package eu.x.data and type Order. If that package
	 * already owns a type called Order, that declaration is returned unchanged whatever
	 * isInterface says. Otherwise a new declaration is added together with a unit Order.java that
	 * is linked to both the package and the type.
	 */
	private TypeDeclaration createType(String fqName, boolean isInterface) {
		// Needs at least one dot and no type arguments; a bare or generic name throws.
		if (!fqName.contains(".")) {
			throw new RuntimeException("Assertion failed, qualified name of handleJavaType has no segments.");
		}
		if (fqName.contains("<")) {
			throw new RuntimeException("Assertion failed, no generics allowed.");
		}
		String pckg = fqName.substring(0, fqName.lastIndexOf("."));
		String typeName = fqName.substring(fqName.lastIndexOf(".") + 1);
		org.eclipse.gmt.modisco.java.Package thePackage = ensurePackageInFromModel(pckg);
		EList<AbstractTypeDeclaration> ownedElements = thePackage.getOwnedElements();
		for (AbstractTypeDeclaration abstractTypeDeclaration : ownedElements) {
			if (abstractTypeDeclaration.getName().equals(typeName)) {
				return (TypeDeclaration) abstractTypeDeclaration;
			}

		}
		TypeDeclaration newType;
		if (isInterface) {
			newType = jf.createInterfaceDeclaration();
		} else {
			newType = jf.createClassDeclaration();
		}
		newType.setName(typeName);
		thePackage.getOwnedElements().add(newType);
		
		CompilationUnit cu = jf.createCompilationUnit();
		cu.setName(typeName + ".java");
		fModel.getCompilationUnits().add(cu);
		cu.setPackage(thePackage);
		newType.setOriginalCompilationUnit(cu);
		cu.getTypes().add(newType);

		return newType;

	}

	/**
	 * Primitive names resolve through the orphan types. Any other name is resolved by walking all
	 * model contents and returning the first TypeDeclaration whose simple name and package chain
	 * both match, or null if none does. A name without dots matches only types that have no
	 * package.
	 */
	public Type getType(String fullyQualifiedName) {
		if (isPrimitive(fullyQualifiedName)) {
			return getPrimitiveType(fModel, fullyQualifiedName);
		}
		String simpleName = fullyQualifiedName;
		String packageName = null;
		if (fullyQualifiedName.contains(".")) {
			simpleName = fullyQualifiedName.substring(fullyQualifiedName.lastIndexOf(".") + 1);
			packageName = fullyQualifiedName.substring(0, fullyQualifiedName.lastIndexOf("."));
		}
		TreeIterator<Object> contents = EcoreUtil.getAllContents(fModel, false);
		while (contents.hasNext()) {
			Object next = contents.next();
			if (next instanceof TypeDeclaration) {
				TypeDeclaration theType = (TypeDeclaration) next;
				if (theType.getName().equals(simpleName) && matchesPackage(theType.getPackage(), packageName)) {
					return theType;
				}
			}
		}
		return null;
	}

	private Type getPrimitiveType(Model model, String name) {
		EList<Type> orphanTypes = model.getOrphanTypes();
		for (Type type : orphanTypes) {
			if (type instanceof PrimitiveType) {
				if (type.getName().equals(name)) {
					return type;
				}
			}
		}
		return null;
	}

	private boolean isPrimitive(String name) {
		for (String primitive : fPrimitives) {
			if (primitive.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Compares the dotted name right to left against pkg and its parents. For example, for
	 * a.b.data the pkg must be named data, its parent b, and that parent's parent a with no parent
	 * of its own. A single segment matches only a top-level package.
	 */
	private boolean matchesPackage(org.eclipse.gmt.modisco.java.Package pkg, String packageName) {
		if (packageName == null && pkg == null) {
			return true;
		} else if (packageName == null || pkg == null) {
			return false;
		} else {
			if (packageName.contains(".")) {
				String lastPackage = packageName.substring(packageName.lastIndexOf(".") + 1);
				if (pkg.getName().equals(lastPackage)) {
					String prevPackage = packageName.substring(0, packageName.lastIndexOf("."));
					return matchesPackage(pkg.getPackage(), prevPackage);
				} else {
					return false;
				}
			} else {
				if (pkg.getPackage() == null && pkg.getName().equals(packageName)) {
					return true;
				} else {
					return false;
				}
			}
		}
	}

	public Type resolveTypeWithMultiplicityAndImports(CompilationUnit unit, TypedMultiElement me) {
		/*
		 * Single-valued elements map to the plain Java type, multi-valued
		 * ones to a matching generic Java collection.
		 */
		Type rtype = null;
		// A maximum of exactly 1 gives the plain type; any other maximum gives a collection.
		if (me.getMax() == 1) {
			rtype = getJavaTypeForSMMType(me.getType());
		} else {
			rtype = getMatchingJavaCollectionType(me);
		}
		// Primitives need no import. For a collection, both the raw type and its single type
		// argument are imported.
		if (!isPrimitive(rtype.getName())) {
			if (rtype instanceof ParameterizedType) {
				JMHelper.ensureImport(unit, ((ParameterizedType) rtype).getType().getType());
				Type elementType = ((ParameterizedType) rtype).getTypeArguments().get(0).getType();
				JMHelper.ensureImport(unit, elementType);
			} else {
				JMHelper.ensureImport(unit, rtype);
			}
		}
		return rtype;
	}

	private ParameterizedType getMatchingJavaCollectionType(TypedMultiElement el) {
		Type rawParamType = null;
		// Ordered elements map to ArrayList and unordered ones to HashSet.
		if (el.isIsOrdered()) {
			rawParamType = getType("java.util.ArrayList");
		} else {
			rawParamType = getType("java.util.HashSet");
		}
		// Type arguments cannot be primitive, so primitives are boxed, e.g. ArrayList<Integer>.
		Type elementType = getJavaTypeForSMMType(el.getType());
		// Holds pairs of primitive name and wrapper name, which is why the loop steps by two. For
		// example, an unordered int element resolves to HashSet<java.lang.Integer>.
		String[] boxes = { "boolean", "java.lang.Boolean", "int", "java.lang.Integer", "double", "java.lang.Double" };
		for (int i = 0; i < boxes.length; i += 2) {
			if (boxes[i].equals(elementType.getName())) {
				elementType = getType(boxes[i + 1]);
			}
		}
		return createParameterizedType(rawParamType, elementType);
	}

	/**
	 * Message and exception types resolve to root.data.<name>, the names StaticConverter gives
	 * their classes. The chosen name is then looked up through getType.
	 */
	public Type getJavaTypeForSMMType(SMMType type) {
		String name = null;
		if (type instanceof StringType) {
			name = "java.lang.String";
		}
		if (type instanceof RealType) {
			name = "double";
		}
		if (type instanceof IntegerType) {
			name = "int";
		}
		if (type instanceof BooleanType) {
			name = "boolean";
		}
		if (type instanceof MessageType) {
			name = fRootPackage.getName() + ".data." + type.getName();
		}
		if (type instanceof ExceptionType) {
			name = fRootPackage.getName() + ".data." + type.getName();
		}
		return getType(name);
	}

	public MethodDeclaration createMethodForInterfaceOperation(CompilationUnit cUnit,InterfaceOperation interfaceOperation) {
		MethodDeclaration d = JavaFactory.eINSTANCE.createMethodDeclaration();
		d.setName(interfaceOperation.getName());
		d.setModifier(JMHelper.createModifier("public"));
		d.getThrownExceptions().add(JMHelper.createTypeAccessTo(getType("util.ServiceException")));
		EList<InterfaceParameter> parameters = interfaceOperation.getParameters();
		for (InterfaceParameter interfaceParameter : parameters) {
			Type parameterType = resolveTypeWithMultiplicityAndImports(cUnit, interfaceParameter);
			// In parameters become method parameters, and any other parameter sets the return
			// type. With several such parameters the last one wins; with none the return type is
			// left unset.
			if (interfaceParameter instanceof InParameter) {
				d.getParameters().add(JMHelper.createLocalVariable(parameterType, interfaceParameter.getName()));
			} else {
				d.setReturnType(JMHelper.createTypeAccessTo(parameterType));
			}
		}
		return d;
	}

	/**
	 * 
	 * @param qualifiedPackageName
	 *            separated by "."
	 * @return the modisco package
	 */
	public org.eclipse.gmt.modisco.java.Package ensurePackageInFromModel(String qualifiedPackageName) {
		// Walks down from the model's top-level packages, creating each missing segment. So
		// com.x.data reuses com and x if present and returns the innermost package.
		String[] split = qualifiedPackageName.split("\\.");
		org.eclipse.gmt.modisco.java.Package current = null;
		for (String segment : split) {
			org.eclipse.gmt.modisco.java.Package next = getPackageFromModel(current, segment);
			if (next == null) {
				next = addPackage(current, segment);
			}
			current = next;
		}
		return current;
	}

	private org.eclipse.gmt.modisco.java.Package addPackage(org.eclipse.gmt.modisco.java.Package current, String name) {
		org.eclipse.gmt.modisco.java.Package pck = jf.createPackage();
		pck.setName(name);
		if (current == null) {
			fModel.getOwnedElements().add(pck);
		} else {
			current.getOwnedPackages().add(pck);
		}
		return pck;
	}

	private org.eclipse.gmt.modisco.java.Package getPackageFromModel(org.eclipse.gmt.modisco.java.Package parent,
			String name) {
		// Top-level packages are held in the model's owned elements, nested ones in their parent's
		// owned packages.
		EList<org.eclipse.gmt.modisco.java.Package> tosearch = null;
		if (parent != null) {
			tosearch = parent.getOwnedPackages();
		} else {
			tosearch = fModel.getOwnedElements();
		}
		for (org.eclipse.gmt.modisco.java.Package pkg : tosearch) {
			if (pkg.getName().equals(name)) {
				return pkg;
			}
		}
		return null;
	}

	public void registerMainClass(ServiceActivity behaviour, TypeDeclaration bClass) {
		fBehaviourClasses.put(behaviour, bClass);
	}

	public TypeDeclaration getMainClass(ServiceActivity behaviour) {
		return fBehaviourClasses.get(behaviour);
	}
}
