package eu.allavio.trans.smm2java;

import eu.allavio.trans.smm2java.impl.TypeTracker;

import org.eclipse.emf.common.util.EList;
import org.eclipse.gmt.modisco.java.AbstractTypeDeclaration;
import org.eclipse.gmt.modisco.java.AnonymousClassDeclaration;
import org.eclipse.gmt.modisco.java.Assignment;
import org.eclipse.gmt.modisco.java.BodyDeclaration;
import org.eclipse.gmt.modisco.java.BooleanLiteral;
import org.eclipse.gmt.modisco.java.CatchClause;
import org.eclipse.gmt.modisco.java.CharacterLiteral;
import org.eclipse.gmt.modisco.java.ClassInstanceCreation;
import org.eclipse.gmt.modisco.java.Comment;
import org.eclipse.gmt.modisco.java.CompilationUnit;
import org.eclipse.gmt.modisco.java.EnumConstantDeclaration;
import org.eclipse.gmt.modisco.java.EnumDeclaration;
import org.eclipse.gmt.modisco.java.Expression;
import org.eclipse.gmt.modisco.java.ExpressionStatement;
import org.eclipse.gmt.modisco.java.FieldDeclaration;
import org.eclipse.gmt.modisco.java.ImportDeclaration;
import org.eclipse.gmt.modisco.java.InfixExpression;
import org.eclipse.gmt.modisco.java.InfixExpressionKind;
import org.eclipse.gmt.modisco.java.LineComment;
import org.eclipse.gmt.modisco.java.MethodDeclaration;
import org.eclipse.gmt.modisco.java.MethodInvocation;
import org.eclipse.gmt.modisco.java.Modifier;
import org.eclipse.gmt.modisco.java.NumberLiteral;
import org.eclipse.gmt.modisco.java.ParameterizedType;
import org.eclipse.gmt.modisco.java.PrefixExpression;
import org.eclipse.gmt.modisco.java.PrefixExpressionKind;
import org.eclipse.gmt.modisco.java.ReturnStatement;
import org.eclipse.gmt.modisco.java.SingleVariableAccess;
import org.eclipse.gmt.modisco.java.SingleVariableDeclaration;
import org.eclipse.gmt.modisco.java.Statement;
import org.eclipse.gmt.modisco.java.StringLiteral;
import org.eclipse.gmt.modisco.java.SynchronizedStatement;
import org.eclipse.gmt.modisco.java.ThisExpression;
import org.eclipse.gmt.modisco.java.ThrowStatement;
import org.eclipse.gmt.modisco.java.TryStatement;
import org.eclipse.gmt.modisco.java.Type;
import org.eclipse.gmt.modisco.java.TypeAccess;
import org.eclipse.gmt.modisco.java.TypeDeclaration;
import org.eclipse.gmt.modisco.java.VariableDeclaration;
import org.eclipse.gmt.modisco.java.VariableDeclarationFragment;
import org.eclipse.gmt.modisco.java.VisibilityKind;
import org.eclipse.gmt.modisco.java.emf.JavaFactory;

/**
 * Helper for MoDisco Java model handling
 * 
 */
public class JMHelper {

	/**
	 * Adds given type to imports
	 * 
	 * @param cUnit
	 *            Compilation unit to check
	 * @param type
	 *            Type to import
	 */
	public static void ensureImport(CompilationUnit cUnit, Type type) {
		// These asserts only run with assertions enabled; otherwise a null unit throws at
		// getImports and a null type is added as an import without an element.
		assert cUnit != null;
		assert type != null;

		EList<ImportDeclaration> imports = cUnit.getImports();
		for (ImportDeclaration importDeclaration : imports) {
			// Imports are compared with equals, which for EMF model elements is identity, so the
			// same Type instance must be passed for an existing import to match. An import with no
			// imported element makes this throw.
			if (importDeclaration.getImportedElement().equals(type)) {
				return;
			}
		}
		ImportDeclaration d = JavaFactory.eINSTANCE.createImportDeclaration();
		d.setImportedElement(type);
		cUnit.getImports().add(d);
	}

	/**
	 * Creates a {@link TypeAccess}
	 * 
	 * @param type
	 *            Type for the new {@link TypeAccess}
	 * @return {@link TypeAccess} for given {@link Type}
	 */
	public static TypeAccess createTypeAccessTo(Type type) {
		TypeAccess ta = JavaFactory.eINSTANCE.createTypeAccess();
		ta.setType(type);
		return ta;
	}

	/**
	 * Creates a {@link Modifier} for given kind
	 * 
	 * @param kind
	 *            Kind to create the {@link Modifier} for
	 * @return Created {@link Modifier}
	 */
	public static Modifier createModifier(String kind) {

		Modifier modifier = JavaFactory.eINSTANCE.createModifier();
		// Matching is by substring, and the checks run in this order, so when several visibility
		// words appear the last one checked wins: "private public" gives PUBLIC, and anything
		// containing "protected" gives PROTECTED. Words not listed, such as "final" or "abstract",
		// are ignored, an empty string leaves the default modifier, and a null kind throws.
		if (kind.contains("private")) {
			modifier.setVisibility(VisibilityKind.PRIVATE);
		}
		if (kind.contains("public")) {
			modifier.setVisibility(VisibilityKind.PUBLIC);
		}
		if (kind.contains("protected")) {
			modifier.setVisibility(VisibilityKind.PROTECTED);
		}
		if (kind.contains("static")) {
			modifier.setStatic(true);
		}

		if (kind.contains("synchronized")) {
			modifier.setSynchronized(true);
		}
		return modifier;
	}

	/**
	 * Create a void method with given name and modifier (always with a body)
	 * 
	 * @param modifier
	 *            Modifiers as string, e.g. "private static"
	 * @param methodName
	 *            Name of the method
	 * @return Created {@link MethodDeclaration}
	 */
	public static MethodDeclaration createMethod(String modifier,
			String methodName) {
		return createMethod(modifier, null, methodName);
	}

	/**
	 * Create a method with given return type, name and modifier (always with
	 * a body)
	 * 
	 * @param modifier
	 *            Modifiers as string, e.g. "private static"
	 * @param returnType
	 *            Return type for the method
	 * @param methodName
	 *            Name of the method
	 * @return Created {@link MethodDeclaration}
	 */
	public static MethodDeclaration createMethod(String modifier,
			Type returnType, String methodName) {
		MethodDeclaration d = JavaFactory.eINSTANCE.createMethodDeclaration();
		d.setName(methodName);
		/*
		 * NOTE: abstract methods may not have a body
		 */
		d.setBody(JavaFactory.eINSTANCE.createBlock());
		d.setModifier(createModifier(modifier));
		// A null returnType leaves the return type unset; the two-argument overload relies on this
		// for its void methods.
		if (returnType != null) {
			d.setReturnType(createTypeAccessTo(returnType));
		}
		return d;
	}

	/**
	 * Creates an invocation (without method parameters)
	 * 
	 * @param md
	 *            Method to invoke
	 * @return {@link MethodInvocation}
	 */
	public static MethodInvocation createMethodInvocation(MethodDeclaration md) {
		MethodInvocation inv = JavaFactory.eINSTANCE.createMethodInvocation();
		inv.setMethod(md);
		return inv;
	}

	/**
	 * Creates an invocation statement (without method parameters)
	 * 
	 * @param md
	 *            Method to invoke
	 * @return Statement containing the {@link MethodInvocation}
	 */
	public static Statement createMethodInvocationStatement(MethodDeclaration md) {
		ExpressionStatement st = JavaFactory.eINSTANCE.createExpressionStatement();
		// No receiver and no arguments, so the generated call is unqualified, as in foo();.
		st.setExpression(createMethodInvocation(md));
				
		return st;
	}

	/**
	 * Creates an invocation statement with given parameters
	 * 
	 * @param on
	 *            Expression to invoke method on (can be null for same object)
	 * @param methodToInvoke
	 *            Method to invoke
	 * @param parameters
	 *            Method parameters expressions
	 * @return Statement containing the {@link MethodInvocation}
	 */
	public static ExpressionStatement createMethodInvocationStatement(Expression on,
			MethodDeclaration methodToInvoke, Expression... parameters) {
			ExpressionStatement st = JavaFactory.eINSTANCE.createExpressionStatement();
			st.setExpression(createMethodInvocation(on, methodToInvoke, parameters));
		return st;
	}
	
	/**
	 * Creates an invocation with given parameters
	 * 
	 * @param on
	 *            Expression to invoke method on (can be null for same object)
	 * @param methodToInvoke
	 *            Method to invoke
	 * @param parameters
	 *            Method parameters expressions
	 * @return {@link MethodInvocation} expression
	 */
	public static MethodInvocation createMethodInvocation(Expression on,
			MethodDeclaration methodToInvoke, Expression... parameters) {
		MethodInvocation inv = JavaFactory.eINSTANCE.createMethodInvocation();
		// A null receiver leaves the invocation unqualified, so it resolves against the enclosing
		// object or class.
		if (on != null) {
			inv.setExpression(on);
		}
		inv.setMethod(methodToInvoke);
		// Arguments keep the given order; none gives an empty argument list.
		for (Expression param : parameters) {
			inv.getArguments().add(param);
		}
		return inv;
	}

	/**
	 * Creates a read/write variable access
	 * 
	 * @param field
	 *            Field to construct the access for
	 * @return Expression access to field
	 */
	public static SingleVariableAccess createFieldAccess(
			FieldDeclaration field) {
		SingleVariableAccess acc = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		// The field must have at least one fragment; the access refers to the first fragment only
		// and is unqualified, so a local or parameter of the same name in scope would be the one
		// referenced.
		acc.setVariable(field.getFragments()
				.get(0));
		return acc;
	}

	/**
	 * Creates an access for a local variable
	 * 
	 * @param singleVariableDeclaration
	 *            Variable declaration to construct access for
	 * @return Created access
	 */
	public static Expression createLocalVariableAccess(
			VariableDeclaration singleVariableDeclaration) {
		SingleVariableAccess acc = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		acc.setVariable(singleVariableDeclaration);
		return acc;
	}

	/**
	 * Creates an assignment statement
	 * 
	 * @param theField
	 *            Field to assign value to
	 * @param theLocalVariable
	 *            Value to assign to field
	 * @return Assignment statement
	 */
	public static ExpressionStatement createAssignmentToField(
			FieldDeclaration theField, SingleVariableDeclaration theLocalVariable) {
		SingleVariableAccess accToLocal = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		accToLocal.setVariable(theLocalVariable);
		return createAssignmentToField(theField, accToLocal);
	}

	/**
	 * Creates an Assignment statement: this.field = expression
	 * 
	 * @param theField
	 *            Field to assign value to
	 * @param expression
	 *            Expression to assign to the field
	 * @return Assignment statement
	 */
	public static ExpressionStatement createAssignmentToField(FieldDeclaration theField,
			Expression expression) {
		ThisExpression te = JavaFactory.eINSTANCE.createThisExpression();
		SingleVariableAccess acc = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		// Qualified with this so the target is the field even when a parameter or local of the
		// same name is in scope, as in generated setters.
		acc.setVariable(theField.getFragments().get(0));
		acc.setQualifier(te);

		Assignment ass = JavaFactory.eINSTANCE.createAssignment();
		ass.setLeftHandSide(acc);
		ass.setRightHandSide(expression);
		ExpressionStatement st = JavaFactory.eINSTANCE.createExpressionStatement();
		st.setExpression(ass);

		return st;
	}

	/**
	 * Creates an Assignment statement: field = expression
	 * 
	 * @param theField
	 *            Field to assign value to
	 * @param expression
	 *            Expression to assign to the field
	 * @return Assignment statement
	 */
	public static ExpressionStatement createAssignmentToFieldWOThis(
			FieldDeclaration theField, Expression expression) {

		SingleVariableAccess acc = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		// Without a this qualifier, a local or parameter of the same name in scope receives the
		// value instead of the field. This form also works for a static field in static code,
		// where this is not available.
		acc.setVariable(theField.getFragments().get(0));

		Assignment ass = JavaFactory.eINSTANCE.createAssignment();
		ass.setLeftHandSide(acc);
		ass.setRightHandSide(expression);
		ExpressionStatement st = JavaFactory.eINSTANCE.createExpressionStatement();
		st.setExpression(ass);

		return st;
	}

	/**
	 * Searches a method declaration with given name also in the interfaces
	 * 
	 * @param typeDeclaration
	 *            Type declaration to search for method
	 * @param methodName
	 *            Method name to search for
	 * @return The first element with given name or null
	 */
	public static MethodDeclaration findMethod(
			AbstractTypeDeclaration typeDeclaration, String methodName) {
		EList<BodyDeclaration> bodyDeclarations = typeDeclaration
				.getBodyDeclarations();
		for (BodyDeclaration bodyDeclaration : bodyDeclarations) {
			if (bodyDeclaration instanceof MethodDeclaration) {
				MethodDeclaration dec = (MethodDeclaration) bodyDeclaration;
				// Only the name is compared, so among overloads the first declared wins, and the
				// type's own declarations are searched before any super interface.
				if (dec.getName().equals(methodName))
					return dec;
			}
		}
		// Super interfaces are searched depth first in declaration order; a superclass is never
		// searched. Each interface type must be an AbstractTypeDeclaration or the cast throws.
		EList<TypeAccess> superInterfaces = typeDeclaration
				.getSuperInterfaces();
		for (TypeAccess typeAccess : superInterfaces) {
			Type type = typeAccess.getType();
			MethodDeclaration method = findMethod(
					(AbstractTypeDeclaration) type, methodName);
			if (method != null) {
				return method;
			}
		}
		return null;
	}

	/**
	 * Finds the field with the given name in this declaration
	 * 
	 * @param typeDeclaration
	 *            Type to search in
	 * @param fieldName
	 *            Name to search for
	 * @return The first found {@link FieldDeclaration} or null
	 */
	public static FieldDeclaration findField(
			AbstractTypeDeclaration typeDeclaration, String fieldName) {
		EList<BodyDeclaration> bodyDeclarations = typeDeclaration
				.getBodyDeclarations();
		for (BodyDeclaration bodyDeclaration : bodyDeclarations) {
			if (bodyDeclaration instanceof FieldDeclaration) {
				FieldDeclaration dec = (FieldDeclaration) bodyDeclaration;
				// Only the first fragment of each declaration is checked, so in "int a, b;" the
				// name b is not found. A declaration without fragments throws here.
				VariableDeclarationFragment firstFragment = dec
						.getFragments().get(0);
				if (firstFragment.getName().equals(fieldName))
					return dec;
			}
		}
		return null;
	}

	/**
	 * Creates a field with given modifier, name and type
	 * 
	 * @param modifiers
	 *            Space separated modifiers
	 * @param name
	 *            Name of the field
	 * @param type
	 *            Type of the field
	 * @return Field with given properties
	 */
	public static FieldDeclaration createField(String modifiers, String name,
			Type type) {
		FieldDeclaration fd = JavaFactory.eINSTANCE.createFieldDeclaration();
		Modifier modifier = JMHelper.createModifier(modifiers);
		fd.setModifier(modifier);

		// create init fragment
		VariableDeclarationFragment frag = JavaFactory.eINSTANCE
				.createVariableDeclarationFragment();
		// The single fragment gets no initializer. The field is not attached to any type here;
		// addField does that.
		frag.setName(name);
		fd.getFragments().add(frag);

		TypeAccess typeAccess = JavaFactory.eINSTANCE.createTypeAccess();
		typeAccess.setType(type);
		fd.setType(typeAccess);
		return fd;
	}

	/**
	 * Creates a local variable
	 * 
	 * @param varType
	 *            Type of the variable
	 * @param varName
	 *            Variable name
	 * @return Created single variabe
	 */
	public static SingleVariableDeclaration createLocalVariable(
			Type varType, String varName) {
		SingleVariableDeclaration variable = JavaFactory.eINSTANCE
				.createSingleVariableDeclaration();
		// Also used for method parameters and catch variables, not only locals.
		variable.setName(varName);
		variable.setType(createTypeAccessTo(varType));
		return variable;
	}

	/**
	 * Creates a new enumeration
	 * 
	 * @param name
	 *            Name of the enumeration
	 * @return Created enumeration without constants
	 */
	public static EnumDeclaration createEnumDeclaration(String name) {
		EnumDeclaration enumDeclaration = JavaFactory.eINSTANCE.createEnumDeclaration();
		enumDeclaration.setName(name);
		return enumDeclaration;
	}

	/**
	 * Creates and enumeration constant
	 * 
	 * @param enumDeclaration
	 *            Enumeration to add the constants
	 * @param nameOfConstant
	 *            Name of the constant
	 * @return Created constant
	 */
	public static EnumConstantDeclaration createEnumConstant(
			EnumDeclaration enumDeclaration, String nameOfConstant) {
		EnumConstantDeclaration dec = JavaFactory.eINSTANCE
				.createEnumConstantDeclaration();
		dec.setName(nameOfConstant);
		// The constant is appended to the enum here, so constants appear in the order these calls
		// are made.
		enumDeclaration.getEnumConstants().add(dec);
		return dec;
	}

	/**
	 * Creates a number literal
	 * 
	 * @param i
	 *            Value of the number literal
	 * @return Number literal with given value
	 */
	public static NumberLiteral createNumberLiteral(int i) {
		NumberLiteral nl = JavaFactory.eINSTANCE.createNumberLiteral();
		// The token is the decimal text of i, so -5 becomes the single token "-5" rather than a
		// prefix expression.
		nl.setTokenValue("" + i);
		return nl;
	}

	/**
	 * Creates a boolean literal
	 * 
	 * @param value
	 *            Value for literal
	 * @return Boolean Literal with given value
	 */
	public static Expression createBooleanLiteral(Boolean value) {
		BooleanLiteral bl = JavaFactory.eINSTANCE.createBooleanLiteral();
		bl.setValue(value);
		return bl;
	}

	/**
	 * Creates a Character literal
	 * 
	 * @param value
	 *            Value for character literal
	 * @return Character literal with given value
	 */
	public static Expression createCharacterLiteral(String value) {
		CharacterLiteral cl = JavaFactory.eINSTANCE.createCharacterLiteral();
		// Unlike createStringLiteral no quotes are added, so value must already be the full
		// escaped token, such as 'a'.
		cl.setEscapedValue(value);
		return cl;
	}

	/**
	 * Creates an access to an enumeration constant
	 * 
	 * @param enumDeclaration
	 *            Enumeration to access
	 * @param enumConstant
	 *            Constant to access
	 * @return Access to the constant
	 */
	public static SingleVariableAccess createEnumAccess(
			EnumDeclaration enumDeclaration,
			EnumConstantDeclaration enumConstant) {
		SingleVariableAccess access = JavaFactory.eINSTANCE
				.createSingleVariableAccess();
		access.setVariable(enumConstant);
		// Qualified with the enum type, giving Kind.A rather than a bare constant name.
		access.setQualifier(createTypeAccessTo(enumDeclaration));
		return access;
	}

	/**
	 * Creates a statement to initialize the field with a value, e.g. map:
	 * "this.map = new TreeMap<K, V>()"
	 * 
	 * @param varField
	 *            Field to prepare for initialization
	 * @param varType
	 *            Type to create as value for the given field
	 * @return A statement to initialize the field
	 */
	public static ExpressionStatement createFieldInitializationStatement(
			FieldDeclaration varField, ParameterizedType varType) {
		ClassInstanceCreation cc = JavaFactory.eINSTANCE
				.createClassInstanceCreation();
		// No constructor arguments are added, so the instantiated type needs a no-argument
		// constructor, as in this.map = new TreeMap<K, V>().
		cc.setType(createTypeAccessTo(varType));
		return createAssignmentToField(varField, cc);
	}

	/**
	 * Creates a ClassInstanceCreation with an overwritten method
	 * 
	 * @param classType
	 *            Type of which instance to create
	 * @param methods
	 *            Methods to overwrite in the instance
	 * @return Class instance creation
	 */
	public static ClassInstanceCreation createAnonymousClassCreation(
			Type classType, MethodDeclaration... methods) {
		AnonymousClassDeclaration acd = JavaFactory.eINSTANCE
				.createAnonymousClassDeclaration();
		// Methods keep the given order; none gives an empty anonymous class body.
		for (MethodDeclaration methodDeclaration : methods) {
			acd.getBodyDeclarations().add(methodDeclaration);
		}
		ClassInstanceCreation cic = JavaFactory.eINSTANCE
				.createClassInstanceCreation();
		cic.setType(createTypeAccessTo(classType));
		cic.setAnonymousClassDeclaration(acd);
		return cic;
	}

	/**
	 * Creates a constructor invocation with the given parameters
	 * 
	 * @param theType
	 *            Type to instantiate
	 * @param params
	 *            Parametes to be passed to constructor
	 * @return {@link ClassInstanceCreation} to call constructor with given
	 *         parameters
	 */
	public static ClassInstanceCreation createConstructorInvocation(
			Type theType, Expression... params) {

		ClassInstanceCreation cic = JavaFactory.eINSTANCE
				.createClassInstanceCreation();

		cic.setType(createTypeAccessTo(theType));
		for (Expression expression : params) {
			cic.getArguments().add(expression);
		}
		return cic;
	}

	/**
	 * Converts a string to first letter uppercase
	 * 
	 * @param identifier
	 *            String to convert
	 * @return First letter upper case and the remaining string as it is;
	 *         an empty string is returned unchanged
	 */
	public static String toFirstUpper(String identifier) {
		// An empty string comes back unchanged; others upper-case only the first character
		// using the default locale, so "myField" gives "MyField" and "x" gives "X". A null
		// identifier throws.
		if (identifier.length() == 0) {
			return identifier;
		}
		return identifier.substring(0, 1).toUpperCase()
				+ identifier.substring(1);
	}

	/**
	 * Converts a string to lower case
	 * 
	 * @param part
	 *            the String to convert
	 * @return Input parameter in lower case
	 */
	public static String toLowerCase(String part) {
		// Uses the default locale.
		return part.toLowerCase();
	}

	/**
	 * Creates a public getter method for a given field, e.g. getMyField
	 * 
	 * @param fd
	 *            Field declaration to create getter for
	 * @return Generated MethodDeclaration
	 */
	public static MethodDeclaration createGetterMethod(FieldDeclaration fd) {
		VariableDeclarationFragment fieldFragment = fd
				.getFragments().get(0);
		String fieldName = fieldFragment.getName();
		Type fieldType = fd.getType().getType();
		// The name goes through toFirstUpper, so a field "myField" gives getMyField and a
		// one-letter field "x" gives getX.
		MethodDeclaration d = JMHelper.createMethod("public", fieldType, "get"
				+ toFirstUpper(fieldName));
		ReturnStatement st = JavaFactory.eINSTANCE.createReturnStatement();
		st.setExpression(JMHelper.createFieldAccess(fd));
		d.getBody().getStatements().add(st);
		return d;
	}

	/**
	 * Creates a public setter method for a given field, e.g. setMyField
	 * 
	 * @param fd
	 *            Field declaration to create setter for
	 * @param tracker
	 *            Tracker to find type dependencies
	 * @return Generated MethodDeclaration
	 */
	public static MethodDeclaration createSetterMethod(TypeTracker tracker,
			FieldDeclaration fd) {
		VariableDeclarationFragment fieldFragment = fd
				.getFragments().get(0);
		String fieldName = fieldFragment.getName();
		Type fieldType = fd.getType().getType();
		// The return type is the tracker's void type rather than null, so unlike the two-argument
		// createMethod a return type access is always set.
		MethodDeclaration d = JMHelper.createMethod("public",
				tracker.getType("void"), "set" + toFirstUpper(fieldName));
		SingleVariableDeclaration svd = JMHelper.createLocalVariable(fieldType,
				fieldName);
		d.getParameters().add(svd);
		// The parameter carries the field's own name, so the assignment must be qualified with
		// this; unqualified it would assign the parameter to itself. For a field "count" this
		// yields setCount(count) { this.count = count; }.
		ExpressionStatement st = JMHelper.createAssignmentToField(fd, svd);
		d.getBody().getStatements().add(st);
		return d;
	}

	/**
	 * Adds a field to type declaration
	 * 
	 * @param defType
	 *            Where to add the field
	 * @param fd
	 *            Field to add
	 */
	public static void addField(TypeDeclaration defType, FieldDeclaration fd) {
		// Inserting at index 0 puts each new field before every existing body declaration, so
		// fields end up in reverse order of addition: adding a then b yields b, a, followed by the
		// rest.
		defType.getBodyDeclarations().add(0, fd);
	}

	/**
	 * Creates a string literal including double quotes
	 * 
	 * @param name
	 *            String content
	 * @return StringLiteral with given content
	 */
	public static StringLiteral createStringLiteral(String name) {
		StringLiteral l = JavaFactory.eINSTANCE.createStringLiteral();
		// The content is wrapped in double quotes but not escaped, so it must already be a valid
		// escaped string body: abc becomes "abc" with the quotes, while a raw quote or backslash
		// in name ends up in the literal as is.
		l.setEscapedValue("\"" + name + "\"");
		return l;
	}

	/**
	 * Creates a throw statement
	 * 
	 * @param expression
	 *            The expression to throw
	 * @return Throw statement
	 */
	public static ThrowStatement createThrowStatement(Expression expression) {
		ThrowStatement throwStatement = JavaFactory.eINSTANCE
				.createThrowStatement();
		throwStatement.setExpression(expression);
		return throwStatement;
	}

	/**
	 * Creates a try statement with a single catch clause
	 * 
	 * @param typeToCatch
	 *            Exception type caught as "e"
	 * @param howToCatch
	 *            Statement for the catch body (can be null for an empty body)
	 * @param toTry
	 *            Statements inside the try block
	 * @return Created try statement
	 */
	public static TryStatement createTryCatchStatement(Type typeToCatch,
			Statement howToCatch, Statement... toTry) {
		TryStatement trySt = JavaFactory.eINSTANCE.createTryStatement();
		CatchClause cc = JavaFactory.eINSTANCE.createCatchClause();
		// The caught exception is always named e, so the howToCatch statement can refer to it by
		// that name.
		cc.setException(createLocalVariable(typeToCatch, "e"));
		cc.setBody(JavaFactory.eINSTANCE.createBlock());
		// A null howToCatch leaves the catch block empty, so the exception is swallowed.
		if (howToCatch != null) {
			cc.getBody().getStatements().add(howToCatch);
		}
		trySt.getCatchClauses().add(cc);

		trySt.setBody(JavaFactory.eINSTANCE.createBlock());
		// Statements keep the given order; none gives an empty try block.
		for (Statement statement : toTry) {
			trySt.getBody().getStatements().add(statement);
		}
		return trySt;
	}

	/**
	 * @return Creates an expression for "this"
	 */
	public static Expression createThisExpression() {
		return JavaFactory.eINSTANCE.createThisExpression();
	}

	/**
	 * Creates a line comment
	 * 
	 * @param string
	 *            Content of the comment
	 * @return Created comment
	 */
	public static Comment createComment(String string) {
		LineComment cc = JavaFactory.eINSTANCE.createLineComment();
		cc.setContent(string);
		return cc;
	}

	/**
	 * @return null literal
	 */
	public static Expression createNullLiteral() {
		return JavaFactory.eINSTANCE.createNullLiteral();
	}

	/**
	 * Creates an {@link InfixExpression}
	 * 
	 * @param op
	 *            Operator
	 * @param left
	 *            Left operand
	 * @param right
	 *            Right operand
	 * @return Created expression
	 */
	public static Expression createInfixExpression(InfixExpressionKind op,
			Expression left, Expression right) {
		InfixExpression expr = JavaFactory.eINSTANCE.createInfixExpression();
		expr.setOperator(op);
		expr.setLeftOperand(left);
		expr.setRightOperand(right);
		return expr;
	}

	/**
	 * Creates a {@link PrefixExpression}
	 * 
	 * @param kind
	 *            Operator
	 * @param expression
	 *            Operand
	 * @return Created expression
	 */
	public static Expression createPrefixExpression(PrefixExpressionKind kind,
			Expression expression) {
		PrefixExpression expr = JavaFactory.eINSTANCE.createPrefixExpression();
		expr.setOperator(kind);
		expr.setOperand(expression);
		return expr;
	}

	/**
	 * Creates an {@link Expression} statement
	 * 
	 * @param expr
	 *            Expression to wrap
	 * @return Created statement
	 */
	public static Statement createExpressionStatemenet(Expression expr) {
		ExpressionStatement expressionStatement = JavaFactory.eINSTANCE
				.createExpressionStatement();
		expressionStatement.setExpression(expr);
		return expressionStatement;
	}

	/**
	 * Creates a synchronized statement with an empty body
	 * 
	 * @param fieldDeclaration
	 *            Field to synchronize on
	 * @return Created synchronized statement
	 */
	public static SynchronizedStatement createSynchronizedBlock(
			FieldDeclaration fieldDeclaration) {
		SynchronizedStatement sync = JavaFactory.eINSTANCE
				.createSynchronizedStatement();
		// The lock is an unqualified access to the field's first fragment; the body starts empty
		// for the caller to fill.
		sync.setExpression(createFieldAccess(fieldDeclaration));
		sync.setBody(JavaFactory.eINSTANCE.createBlock());
		return sync;
	}
}
