/*
 * Stand-in for MoDisco's Java generator (org.eclipse.gmt.modisco.java.generation): writes the
 * compilation units of a Java model as .java files, each in its package's folder.
 */
package org.eclipse.gmt.modisco.java.generation;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.gmt.modisco.java.*;
import org.eclipse.gmt.modisco.java.Package;

/**
 * Only the statement and expression kinds handled below are printed, and any other kind throws
 * IllegalArgumentException. MoDisco's generator covers the whole Java model.
 */
public class JavaPrinter {

	private StringBuilder fOut = new StringBuilder();

	private int fIndent;

	/**
	 * Writes every compilation unit of the model below the target folder.
	 * 
	 * @return the paths of the written files, relative to the target folder
	 */
	public static List<String> generate(Model model, File targetFolder) throws IOException {
		List<String> paths = new ArrayList<String>();
		for (CompilationUnit unit : model.getCompilationUnits()) {
			String pkg = qualifiedName(unit.getPackage());
			String path = (pkg == null ? "" : pkg.replace('.', '/') + "/") + unit.getName();
			File file = new File(targetFolder, path);
			file.getParentFile().mkdirs();
			Files.write(file.toPath(), print(unit).getBytes(StandardCharsets.UTF_8));
			paths.add(path);
		}
		return paths;
	}

	/**
	 * @return the Java text of the compilation unit
	 */
	public static String print(CompilationUnit unit) {
		JavaPrinter p = new JavaPrinter();
		String pkg = qualifiedName(unit.getPackage());
		if (pkg != null) {
			p.line("package " + pkg + ";").line("");
		}
		for (ImportDeclaration declaration : unit.getImports()) {
			String name = qualifiedName(declaration.getImportedElement());
			if (name != null && name.contains(".")) {
				p.line("import " + name + ";");
			}
		}
		for (AbstractTypeDeclaration type : unit.getTypes()) {
			p.line("").bodyDeclaration(type);
		}
		return p.fOut.toString();
	}

	/**
	 * @return the dotted name of a package or type, or null for anything else
	 */
	private static String qualifiedName(EObject element) {
		if (!(element instanceof Package || element instanceof AbstractTypeDeclaration)) {
			return null;
		}
		String outer = qualifiedName(element.eContainer());
		return (outer == null ? "" : outer + ".") + ((NamedElement) element).getName();
	}

	/**
	 * Writes a line, indented unless it is empty; null writes nothing.
	 */
	private JavaPrinter line(String text) {
		if (text == null) {
			return this;
		}
		for (int i = 0; i < fIndent && !text.isEmpty(); i++) {
			fOut.append('\t');
		}
		fOut.append(text).append('\n');
		return this;
	}

	private void bodyDeclaration(BodyDeclaration declaration) {
		String head = modifier(declaration.getModifier());
		if (declaration instanceof AbstractTypeDeclaration) {
			AbstractTypeDeclaration type = (AbstractTypeDeclaration) declaration;
			boolean isInterface = type instanceof InterfaceDeclaration;
			head += (isInterface ? "interface " : type instanceof EnumDeclaration ? "enum " : "class ") + type.getName();
			if (type instanceof ClassDeclaration && ((ClassDeclaration) type).getSuperClass() != null) {
				head += " extends " + expression(((ClassDeclaration) type).getSuperClass());
			}
			if (!type.getSuperInterfaces().isEmpty()) {
				head += (isInterface ? " extends " : " implements ") + list(type.getSuperInterfaces());
			}
			line(head + " {");
			fIndent++;
			// Enum constants are written by name only, so the arguments and class bodies that
			// MoDisco's EnumConstantDeclaration can hold are dropped.
			if (type instanceof EnumDeclaration) {
				List<String> names = new ArrayList<String>();
				for (EnumConstantDeclaration constant : ((EnumDeclaration) type).getEnumConstants()) {
					names.add(constant.getName());
				}
				line(String.join(", ", names) + ";");
			}
			for (BodyDeclaration member : type.getBodyDeclarations()) {
				line(member instanceof FieldDeclaration ? null : "").bodyDeclaration(member);
			}
			fIndent--;
			line("}");
		} else if (declaration instanceof FieldDeclaration) {
			line(head + variables((FieldDeclaration) declaration) + ";");
		} else if (declaration instanceof AbstractMethodDeclaration) {
			AbstractMethodDeclaration method = (AbstractMethodDeclaration) declaration;
			if (method instanceof MethodDeclaration) {
				TypeAccess returnType = ((MethodDeclaration) method).getReturnType();
				head += (returnType == null ? "void" : expression(returnType)) + " ";
			}
			List<String> parameters = new ArrayList<String>();
			for (SingleVariableDeclaration parameter : method.getParameters()) {
				parameters.add(expression(parameter.getType()) + " " + parameter.getName());
			}
			head += method.getName() + "(" + String.join(", ", parameters) + ")";
			if (!method.getThrownExceptions().isEmpty()) {
				head += " throws " + list(method.getThrownExceptions());
			}
			if (method.getBody() == null) {
				line(head + ";");
			} else {
				block(head, method.getBody());
			}
		}
	}

	/**
	 * Only visibility, static and synchronized are written. The inheritance kind (abstract or
	 * final), transient, volatile, native and strictfp, which MoDisco's Modifier records, never
	 * appear.
	 */
	private String modifier(Modifier modifier) {
		if (modifier == null) {
			return "";
		}
		String text = modifier.getVisibility() == null ? "" : modifier.getVisibility().getLiteral() + " ";
		text += modifier.isStatic() ? "static " : "";
		return text + (modifier.isSynchronized() ? "synchronized " : "");
	}

	private String variables(AbstractVariablesContainer container) {
		List<String> fragments = new ArrayList<String>();
		for (VariableDeclarationFragment fragment : container.getFragments()) {
			Expression initializer = fragment.getInitializer();
			fragments.add(fragment.getName() + (initializer == null ? "" : " = " + expression(initializer)));
		}
		return expression(container.getType()) + " " + String.join(", ", fragments);
	}

	/**
	 * Writes a block after the given head, which may be empty.
	 */
	private void block(String head, Block block) {
		line(head + (head.isEmpty() ? "{" : " {"));
		fIndent++;
		for (Statement statement : block.getStatements()) {
			statement(statement);
		}
		fIndent--;
		line("}");
	}

	/**
	 * Writes a statement that is the body of a head such as "while (x)".
	 */
	private void body(String head, Statement statement) {
		if (statement instanceof Block) {
			block(head, (Block) statement);
		} else {
			line(head);
			fIndent++;
			statement(statement);
			fIndent--;
		}
	}

	private void statement(Statement statement) {
		if (statement instanceof Block) {
			block("", (Block) statement);
		} else if (statement instanceof ExpressionStatement) {
			line(expression(((ExpressionStatement) statement).getExpression()) + ";");
		} else if (statement instanceof VariableDeclarationStatement) {
			line(variables((VariableDeclarationStatement) statement) + ";");
		} else if (statement instanceof IfStatement) {
			String head = "if";
			IfStatement ifStatement = (IfStatement) statement;
			for (; ifStatement != null; head = "else if") {
				body(head + " (" + expression(ifStatement.getExpression()) + ")", ifStatement.getThenStatement());
				Statement otherwise = ifStatement.getElseStatement();
				ifStatement = otherwise instanceof IfStatement ? (IfStatement) otherwise : null;
				if (otherwise != null && ifStatement == null) {
					body("else", otherwise);
				}
			}
		} else if (statement instanceof WhileStatement) {
			WhileStatement whileStatement = (WhileStatement) statement;
			body("while (" + expression(whileStatement.getExpression()) + ")", whileStatement.getBody());
		} else if (statement instanceof DoStatement) {
			body("do", ((DoStatement) statement).getBody());
			line("while (" + expression(((DoStatement) statement).getExpression()) + ");");
		} else if (statement instanceof SwitchStatement) {
			line("switch (" + expression(((SwitchStatement) statement).getExpression()) + ") {");
			for (Statement inner : ((SwitchStatement) statement).getStatements()) {
				fIndent += inner instanceof SwitchCase ? 0 : 1;
				statement(inner);
				fIndent -= inner instanceof SwitchCase ? 0 : 1;
			}
			line("}");
		} else if (statement instanceof SwitchCase) {
			Expression expression = ((SwitchCase) statement).getExpression();
			line(expression == null ? "default:" : "case " + expression(expression) + ":");
		} else if (statement instanceof BreakStatement) {
			line("break;");
		} else if (statement instanceof ReturnStatement) {
			Expression expression = ((ReturnStatement) statement).getExpression();
			line(expression == null ? "return;" : "return " + expression(expression) + ";");
		} else if (statement instanceof ThrowStatement) {
			line("throw " + expression(((ThrowStatement) statement).getExpression()) + ";");
		} else if (statement instanceof TryStatement) {
			block("try", ((TryStatement) statement).getBody());
			for (CatchClause clause : ((TryStatement) statement).getCatchClauses()) {
				SingleVariableDeclaration exception = clause.getException();
				block("catch (" + expression(exception.getType()) + " " + exception.getName() + ")", clause.getBody());
			}
		} else if (statement instanceof SynchronizedStatement) {
			SynchronizedStatement sync = (SynchronizedStatement) statement;
			block("synchronized (" + expression(sync.getExpression()) + ")", sync.getBody());
		} else {
			throw new IllegalArgumentException("Cannot print " + statement.eClass().getName());
		}
	}

	private String list(List<? extends Expression> expressions) {
		List<String> texts = new ArrayList<String>();
		for (Expression expression : expressions) {
			texts.add(expression(expression));
		}
		return String.join(", ", texts);
	}

	private String expression(Expression e) {
		if (e instanceof TypeAccess) {
			return type(((TypeAccess) e).getType());
		} else if (e instanceof Assignment) {
			Assignment a = (Assignment) e;
			return expression(a.getLeftHandSide()) + " " + a.getOperator().getLiteral() + " " + expression(a.getRightHandSide());
		} else if (e instanceof InfixExpression) {
			InfixExpression i = (InfixExpression) e;
			// Only the left and right operands are printed. The extendedOperands that MoDisco's
			// InfixExpression keeps for chains such as a + b + c are ignored.
			return expression(i.getLeftOperand()) + " " + i.getOperator().getLiteral() + " " + expression(i.getRightOperand());
		} else if (e instanceof PrefixExpression) {
			return ((PrefixExpression) e).getOperator().getLiteral() + expression(((PrefixExpression) e).getOperand());
		} else if (e instanceof CastExpression) {
			return "(" + expression(((CastExpression) e).getType()) + ") " + expression(((CastExpression) e).getExpression());
		} else if (e instanceof InstanceofExpression) {
			InstanceofExpression i = (InstanceofExpression) e;
			return expression(i.getLeftOperand()) + " instanceof " + expression(i.getRightOperand());
		} else if (e instanceof ParenthesizedExpression) {
			return "(" + expression(((ParenthesizedExpression) e).getExpression()) + ")";
		} else if (e instanceof MethodInvocation) {
			MethodInvocation m = (MethodInvocation) e;
			String on = m.getExpression() == null ? "" : expression(m.getExpression()) + ".";
			return on + m.getMethod().getName() + "(" + list(m.getArguments()) + ")";
		} else if (e instanceof ClassInstanceCreation) {
			ClassInstanceCreation c = (ClassInstanceCreation) e;
			String text = "new " + expression(c.getType()) + "(" + list(c.getArguments()) + ")";
			return c.getAnonymousClassDeclaration() == null ? text : text + anonymousClass(c.getAnonymousClassDeclaration());
		} else if (e instanceof SingleVariableAccess) {
			SingleVariableAccess s = (SingleVariableAccess) e;
			return (s.getQualifier() == null ? "" : expression(s.getQualifier()) + ".") + s.getVariable().getName();
		} else if (e instanceof ThisExpression) {
			return "this";
		} else if (e instanceof NullLiteral) {
			return "null";
		} else if (e instanceof BooleanLiteral) {
			return String.valueOf(((BooleanLiteral) e).isValue());
		} else if (e instanceof NumberLiteral) {
			return ((NumberLiteral) e).getTokenValue();
		} else if (e instanceof StringLiteral) {
			return ((StringLiteral) e).getEscapedValue();
		} else if (e instanceof CharacterLiteral) {
			return ((CharacterLiteral) e).getEscapedValue();
		}
		throw new IllegalArgumentException("Cannot print " + e.eClass().getName());
	}

	/**
	 * @return the body of an anonymous class, from its opening brace to its closing one
	 */
	private String anonymousClass(AnonymousClassDeclaration declaration) {
		StringBuilder outer = fOut;
		fOut = new StringBuilder(" {\n");
		fIndent++;
		for (BodyDeclaration member : declaration.getBodyDeclarations()) {
			bodyDeclaration(member);
		}
		fIndent--;
		String text = fOut + "\t".repeat(fIndent) + "}";
		fOut = outer;
		return text;
	}

	private String type(Type type) {
		if (type instanceof ParameterizedType) {
			ParameterizedType parameterized = (ParameterizedType) type;
			return expression(parameterized.getType()) + "<" + list(parameterized.getTypeArguments()) + ">";
		} else if (type instanceof ArrayType) {
			return expression(((ArrayType) type).getElementType()) + "[]".repeat(((ArrayType) type).getDimensions());
		}
		return type.getName();
	}
}
