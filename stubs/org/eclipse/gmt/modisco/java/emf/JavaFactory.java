/*
 * Stand-in for MoDisco's JavaFactory (org.eclipse.gmt.modisco.java.emf). It creates the Java model's
 * objects as dynamic EObjects of a small EPackage, whose classes are read off the interfaces in
 * org.eclipse.gmt.modisco.java: each getter that returns a list, or has a setter, is a feature; features
 * holding model objects are containments unless named in REFERENCES.
 */
package org.eclipse.gmt.modisco.java.emf;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.gmt.modisco.java.AnonymousClassDeclaration;
import org.eclipse.gmt.modisco.java.ArrayType;
import org.eclipse.gmt.modisco.java.Assignment;
import org.eclipse.gmt.modisco.java.AssignmentKind;
import org.eclipse.gmt.modisco.java.Block;
import org.eclipse.gmt.modisco.java.BooleanLiteral;
import org.eclipse.gmt.modisco.java.BreakStatement;
import org.eclipse.gmt.modisco.java.CastExpression;
import org.eclipse.gmt.modisco.java.CatchClause;
import org.eclipse.gmt.modisco.java.CharacterLiteral;
import org.eclipse.gmt.modisco.java.ClassDeclaration;
import org.eclipse.gmt.modisco.java.ClassInstanceCreation;
import org.eclipse.gmt.modisco.java.CompilationUnit;
import org.eclipse.gmt.modisco.java.ConstructorDeclaration;
import org.eclipse.gmt.modisco.java.DoStatement;
import org.eclipse.gmt.modisco.java.EnumConstantDeclaration;
import org.eclipse.gmt.modisco.java.EnumDeclaration;
import org.eclipse.gmt.modisco.java.ExpressionStatement;
import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.IfStatement;
import org.eclipse.gmt.modisco.java.ImportDeclaration;
import org.eclipse.gmt.modisco.java.InfixExpression;
import org.eclipse.gmt.modisco.java.InstanceofExpression;
import org.eclipse.gmt.modisco.java.InterfaceDeclaration;
import org.eclipse.gmt.modisco.java.LineComment;
import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.MethodInvocation;
import org.eclipse.gmt.modisco.java.Model;
import org.eclipse.gmt.modisco.java.Modifier;
import org.eclipse.gmt.modisco.java.NullLiteral;
import org.eclipse.gmt.modisco.java.NumberLiteral;
import org.eclipse.gmt.modisco.java.Package;
import org.eclipse.gmt.modisco.java.ParameterizedType;
import org.eclipse.gmt.modisco.java.ParenthesizedExpression;
import org.eclipse.gmt.modisco.java.PrefixExpression;
import org.eclipse.gmt.modisco.java.PrimitiveType;
import org.eclipse.gmt.modisco.java.PrimitiveTypeBoolean;
import org.eclipse.gmt.modisco.java.ReturnStatement;
import org.eclipse.gmt.modisco.java.SingleVariableAccess;
import org.eclipse.gmt.modisco.java.SingleVariableDeclaration;
import org.eclipse.gmt.modisco.java.StringLiteral;
import org.eclipse.gmt.modisco.java.SwitchCase;
import org.eclipse.gmt.modisco.java.SwitchStatement;
import org.eclipse.gmt.modisco.java.SynchronizedStatement;
import org.eclipse.gmt.modisco.java.ThisExpression;
import org.eclipse.gmt.modisco.java.ThrowStatement;
import org.eclipse.gmt.modisco.java.TryStatement;
import org.eclipse.gmt.modisco.java.TypeAccess;
import org.eclipse.gmt.modisco.java.VariableDeclarationFragment;
import org.eclipse.gmt.modisco.java.VariableDeclarationStatement;
import org.eclipse.gmt.modisco.java.WhileStatement;

/**
 * JavaFactory is a class here with eINSTANCE built directly, while MoDisco's JavaFactory is an
 * interface extending EFactory. It also has create methods only for the kinds below, so there is
 * no createPrimitiveTypeChar, for example, which MoDisco offers.
 */
public class JavaFactory {

	public static final JavaFactory eINSTANCE = new JavaFactory();

	/** The features that refer to objects contained elsewhere. */
	private static final String REFERENCES = " CompilationUnit.package CompilationUnit.types ImportDeclaration.importedElement"
			+ " AbstractTypeDeclaration.originalCompilationUnit TypeAccess.type MethodInvocation.method SingleVariableAccess.variable ";

	/**
	 * Objects made here belong to this EPackage, which is built at run time and is not MoDisco's
	 * JavaPackage. Nothing shown registers it in the package registry.
	 */
	private static final EPackage PACKAGE = EcoreFactory.eINSTANCE.createEPackage();

	private static final Map<Class<?>, EClass> CLASSES = new HashMap<Class<?>, EClass>();

	static {
		PACKAGE.setName("java");
		PACKAGE.setNsPrefix("java");
		PACKAGE.setNsURI("urn:stand-in:modisco:java");
	}

	/**
	 * The objects' base: its EClass is the one of the model interface it implements.
	 */
	private static class Node extends DynamicEObjectImpl {
		Node() {
			eSetClass(eClassOf(getClass().getInterfaces()[0]));
		}
	}

	private static synchronized EClass eClassOf(Class<?> type) {
		EClass eClass = CLASSES.get(type);
		if (eClass != null) {
			return eClass;
		}
		eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(type.getSimpleName());
		for (Class<?> superType : type.getInterfaces()) {
			if (superType != EObject.class) {
				eClass.getESuperTypes().add(eClassOf(superType));
			}
		}
		for (Method getter : type.getDeclaredMethods()) {
			String name = getter.getName().replaceFirst("^(get|is)", "");
			boolean many = getter.getReturnType() == EList.class;
			if (name.equals(getter.getName()) || !many && !hasSetter(type, "set" + name)) {
				continue;
			}
			name = Character.toLowerCase(name.charAt(0)) + name.substring(1);
			EStructuralFeature feature;
			if (many || EObject.class.isAssignableFrom(getter.getReturnType())) {
				EReference reference = EcoreFactory.eINSTANCE.createEReference();
				// Every reference is typed EObject and every attribute EJavaObject, so a feature
				// here takes a value of any class. MoDisco's features are typed with the model's
				// own classes.
				reference.setEType(EcorePackage.Literals.EOBJECT);
				// No EOpposite is set, so setting TypeAccess.type, for example, changes nothing on
				// the type. MoDisco pairs that reference with Type.usagesInTypeAccess and keeps
				// the two in step.
				reference.setContainment(!REFERENCES.contains(" " + type.getSimpleName() + "." + name + " "));
				feature = reference;
			} else {
				feature = EcoreFactory.eINSTANCE.createEAttribute();
				feature.setEType(EcorePackage.Literals.EJAVA_OBJECT);
			}
			feature.setName(name);
			feature.setUpperBound(many ? -1 : 1);
			eClass.getEStructuralFeatures().add(feature);
		}
		PACKAGE.getEClassifiers().add(eClass);
		CLASSES.put(type, eClass);
		return eClass;
	}

	private static boolean hasSetter(Class<?> type, String name) {
		for (Method method : type.getDeclaredMethods()) {
			if (method.getName().equals(name)) {
				return true;
			}
		}
		return false;
	}

	public Model createModel() {
		class Impl extends Node implements Model {}
		return new Impl();
	}

	public Package createPackage() {
		class Impl extends Node implements Package {}
		return new Impl();
	}

	public CompilationUnit createCompilationUnit() {
		class Impl extends Node implements CompilationUnit {}
		return new Impl();
	}

	public ImportDeclaration createImportDeclaration() {
		class Impl extends Node implements ImportDeclaration {}
		return new Impl();
	}

	public Modifier createModifier() {
		class Impl extends Node implements Modifier {}
		return new Impl();
	}

	public ClassDeclaration createClassDeclaration() {
		class Impl extends Node implements ClassDeclaration {}
		return new Impl();
	}

	public InterfaceDeclaration createInterfaceDeclaration() {
		class Impl extends Node implements InterfaceDeclaration {}
		return new Impl();
	}

	public EnumDeclaration createEnumDeclaration() {
		class Impl extends Node implements EnumDeclaration {}
		return new Impl();
	}

	public EnumConstantDeclaration createEnumConstantDeclaration() {
		class Impl extends Node implements EnumConstantDeclaration {}
		return new Impl();
	}

	public AnonymousClassDeclaration createAnonymousClassDeclaration() {
		class Impl extends Node implements AnonymousClassDeclaration {}
		return new Impl();
	}

	public MethodDeclaration createMethodDeclaration() {
		class Impl extends Node implements MethodDeclaration {}
		return new Impl();
	}

	public ConstructorDeclaration createConstructorDeclaration() {
		class Impl extends Node implements ConstructorDeclaration {}
		return new Impl();
	}

	public VariableDeclarationFragment createVariableDeclarationFragment() {
		class Impl extends Node implements VariableDeclarationFragment {}
		return new Impl();
	}

	public SingleVariableDeclaration createSingleVariableDeclaration() {
		class Impl extends Node implements SingleVariableDeclaration {}
		return new Impl();
	}

	public FieldDeclaration createFieldDeclaration() {
		class Impl extends Node implements FieldDeclaration {}
		return new Impl();
	}

	public PrimitiveType createPrimitiveType() {
		class Impl extends Node implements PrimitiveType {}
		return new Impl();
	}

	public PrimitiveTypeBoolean createPrimitiveTypeBoolean() {
		class Impl extends Node implements PrimitiveTypeBoolean {}
		return new Impl();
	}

	public ParameterizedType createParameterizedType() {
		class Impl extends Node implements ParameterizedType {}
		return new Impl();
	}

	public ArrayType createArrayType() {
		class Impl extends Node implements ArrayType {}
		return new Impl();
	}

	public TypeAccess createTypeAccess() {
		class Impl extends Node implements TypeAccess {}
		return new Impl();
	}

	public Block createBlock() {
		class Impl extends Node implements Block {}
		return new Impl();
	}

	public VariableDeclarationStatement createVariableDeclarationStatement() {
		class Impl extends Node implements VariableDeclarationStatement {}
		return new Impl();
	}

	public ExpressionStatement createExpressionStatement() {
		class Impl extends Node implements ExpressionStatement {}
		return new Impl();
	}

	public IfStatement createIfStatement() {
		class Impl extends Node implements IfStatement {}
		return new Impl();
	}

	public WhileStatement createWhileStatement() {
		class Impl extends Node implements WhileStatement {}
		return new Impl();
	}

	public DoStatement createDoStatement() {
		class Impl extends Node implements DoStatement {}
		return new Impl();
	}

	public SwitchStatement createSwitchStatement() {
		class Impl extends Node implements SwitchStatement {}
		return new Impl();
	}

	public SwitchCase createSwitchCase() {
		class Impl extends Node implements SwitchCase {}
		return new Impl();
	}

	public BreakStatement createBreakStatement() {
		class Impl extends Node implements BreakStatement {}
		return new Impl();
	}

	public ReturnStatement createReturnStatement() {
		class Impl extends Node implements ReturnStatement {}
		return new Impl();
	}

	public ThrowStatement createThrowStatement() {
		class Impl extends Node implements ThrowStatement {}
		return new Impl();
	}

	public TryStatement createTryStatement() {
		class Impl extends Node implements TryStatement {}
		return new Impl();
	}

	public CatchClause createCatchClause() {
		class Impl extends Node implements CatchClause {}
		return new Impl();
	}

	public SynchronizedStatement createSynchronizedStatement() {
		class Impl extends Node implements SynchronizedStatement {}
		return new Impl();
	}

	public Assignment createAssignment() {
		class Impl extends Node implements Assignment {}
		Assignment assignment = new Impl();
		assignment.setOperator(AssignmentKind.ASSIGN);
		return assignment;
	}

	public InfixExpression createInfixExpression() {
		class Impl extends Node implements InfixExpression {}
		return new Impl();
	}

	public PrefixExpression createPrefixExpression() {
		class Impl extends Node implements PrefixExpression {}
		return new Impl();
	}

	public CastExpression createCastExpression() {
		class Impl extends Node implements CastExpression {}
		return new Impl();
	}

	public InstanceofExpression createInstanceofExpression() {
		class Impl extends Node implements InstanceofExpression {}
		return new Impl();
	}

	public ParenthesizedExpression createParenthesizedExpression() {
		class Impl extends Node implements ParenthesizedExpression {}
		return new Impl();
	}

	public MethodInvocation createMethodInvocation() {
		class Impl extends Node implements MethodInvocation {}
		return new Impl();
	}

	public ClassInstanceCreation createClassInstanceCreation() {
		class Impl extends Node implements ClassInstanceCreation {}
		return new Impl();
	}

	public SingleVariableAccess createSingleVariableAccess() {
		class Impl extends Node implements SingleVariableAccess {}
		return new Impl();
	}

	public ThisExpression createThisExpression() {
		class Impl extends Node implements ThisExpression {}
		return new Impl();
	}

	public NullLiteral createNullLiteral() {
		class Impl extends Node implements NullLiteral {}
		return new Impl();
	}

	public BooleanLiteral createBooleanLiteral() {
		class Impl extends Node implements BooleanLiteral {}
		return new Impl();
	}

	public CharacterLiteral createCharacterLiteral() {
		class Impl extends Node implements CharacterLiteral {}
		return new Impl();
	}

	public NumberLiteral createNumberLiteral() {
		class Impl extends Node implements NumberLiteral {}
		return new Impl();
	}

	public StringLiteral createStringLiteral() {
		class Impl extends Node implements StringLiteral {}
		return new Impl();
	}

	public LineComment createLineComment() {
		class Impl extends Node implements LineComment {}
		return new Impl();
	}
}
