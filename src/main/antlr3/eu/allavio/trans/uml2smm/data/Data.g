/*
 * The data language of UML activities: data action bodies, send and receive pins and guards.
 *
 * Statements are separated by ';': declarations ("Type x", "List<Type> x", "Set<Type> x") and
 * assignments ("x.a = expression"). Expressions are literals (integer, decimal, "string", true,
 * false, null), variables with property paths (x.a.b) and the operators below, from the lowest
 * precedence to the highest: ||, &&, == !=, < <= > >=, + -, * / %, unary - and !. Every
 * expression gets its SMM type. Bad input throws a RecognitionException: no error is recovered.
 */
grammar Data;

options {
	language = Java;
}

tokens {
	DOT = '.';
}

@header {
package eu.allavio.trans.uml2smm.data;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.data.Assignment;
import eu.allavio.smm.data.Declaration;
import eu.allavio.smm.data.ISMDataFactory;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.Literal;
import eu.allavio.smm.data.Operation;
import eu.allavio.smm.data.OperationType;
import eu.allavio.smm.data.PropertyReference;
import eu.allavio.smm.data.RightHandSideExpression;
import eu.allavio.smm.data.Statement;
import eu.allavio.smm.data.Variable;
import eu.allavio.smm.data.VariableReference;
import eu.allavio.smm.statik.MessageProperty;
import eu.allavio.smm.statik.MessageType;
import eu.allavio.smm.statik.Participant;
import eu.allavio.smm.statik.RealType;
import eu.allavio.smm.statik.SMMType;
import eu.allavio.smm.statik.StringType;
import eu.allavio.trans.uml2smm.SMMUtil;
import eu.allavio.trans.uml2smm.SMMUtil.SupportedPrimitiveTypes;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
}

@lexer::header {
package eu.allavio.trans.uml2smm.data;
}

@lexer::members {
	/**
	 * The first input error; the lexer skips the bad character, and the parser throws this error
	 * once it has read the whole input.
	 */
	RecognitionException fError;

	public void reportError(RecognitionException e) {
		if (fError == null) {
			fError = e;
		}
	}
}

@members {
	/**
	 * The service activity whose variables are read and declared. Variables are looked up in it
	 * and in the service activities that contain it.
	 */
	private ServiceActivity fServiceActivity;

	public void setServiceActivity(ServiceActivity serviceActivity) {
		fServiceActivity = serviceActivity;
	}

	/**
	 * Throws instead of recovering, so that no bad input is taken silently.
	 */
	protected Object recoverFromMismatchedToken(IntStream input, int ttype, BitSet follow) throws RecognitionException {
		throw new MismatchedTokenException(ttype, input);
	}

	private void checkLexer() throws RecognitionException {
		RecognitionException error = ((DataLexer) input.getTokenSource()).fError;
		if (error != null) {
			throw error;
		}
	}

	/**
	 * Input that is well formed but names something unknown.
	 */
	private RecognitionException error(String message) {
		return new FailedPredicateException(input, "data", message);
	}

	private Participant getParticipant() {
		EObject container = fServiceActivity;
		while (!(container instanceof Participant)) {
			container = container.eContainer();
		}
		return (Participant) container;
	}

	/**
	 * A type of the participant, or one of the primitive types by its SMM name (String, Boolean,
	 * Int, Date, Double), compared ignoring case.
	 */
	private SMMType getType(String name) throws RecognitionException {
		SMMType type = SMMUtil.resolveType(getParticipant(), name);
		for (SupportedPrimitiveTypes primitive : SupportedPrimitiveTypes.values()) {
			if (type == null && primitive.name().equalsIgnoreCase(name)) {
				type = SMMUtil.addStandardType(getParticipant(), primitive);
			}
		}
		if (type == null) {
			throw error("Unknown type " + name);
		}
		return type;
	}

	private Variable findVariable(String name) {
		for (EObject scope = fServiceActivity; scope != null; scope = scope.eContainer()) {
			if (scope instanceof ServiceActivity) {
				for (Variable variable : ((ServiceActivity) scope).getVariables()) {
					if (variable.getName().equals(name)) {
						return variable;
					}
				}
			}
		}
		return null;
	}

	private Variable createVariable(String name, SMMType type) {
		Variable variable = ISMDataFactory.eINSTANCE.createVariable();
		variable.setName(name);
		variable.setType(type);
		fServiceActivity.getVariables().add(variable);
		return variable;
	}

	/**
	 * A collection is a List (ordered) or a Set of any number of elements of the given type.
	 */
	private Declaration declare(String collection, String typeName, String name) throws RecognitionException {
		for (Variable variable : fServiceActivity.getVariables()) {
			if (variable.getName().equals(name)) {
				throw error("Variable " + name + " is already declared");
			}
		}
		if (collection != null && !collection.equals(SMMUtil.LISTNAME) && !collection.equals(SMMUtil.SETNAME)) {
			throw error("Unknown collection " + collection + ", expected " + SMMUtil.LISTNAME + " or " + SMMUtil.SETNAME);
		}
		Variable variable = createVariable(name, getType(typeName));
		if (collection != null) {
			variable.setMax(-1);
			variable.setIsOrdered(collection.equals(SMMUtil.LISTNAME));
		}
		Declaration declaration = ISMDataFactory.eINSTANCE.createDeclaration();
		declaration.setDeclaredVar(reference(variable));
		return declaration;
	}

	private Assignment assign(LeftHandSideExpression target, RightHandSideExpression source) {
		Assignment assignment = ISMDataFactory.eINSTANCE.createAssignment();
		assignment.setTarget(target);
		assignment.setSource(source);
		return assignment;
	}

	private VariableReference reference(Variable variable) {
		VariableReference reference = ISMDataFactory.eINSTANCE.createVariableReference();
		reference.setVariable(variable);
		reference.setType(variable.getType());
		return reference;
	}

	/**
	 * An unknown variable is created with the given type, if there is one.
	 */
	private VariableReference variable(String name, SMMType typeIfNew) throws RecognitionException {
		Variable variable = findVariable(name);
		if (variable == null && typeIfNew != null) {
			variable = createVariable(name, typeIfNew);
		}
		if (variable == null) {
			throw error("Unknown variable " + name);
		}
		return reference(variable);
	}

	private PropertyReference property(LeftHandSideExpression parent, String name) throws RecognitionException {
		if (parent.getType() instanceof MessageType) {
			for (MessageProperty property : ((MessageType) parent.getType()).getProperties()) {
				if (property.getIdentifier().equals(name)) {
					PropertyReference reference = ISMDataFactory.eINSTANCE.createPropertyReference();
					reference.setParent(parent);
					reference.setProperty(property);
					reference.setType(property.getType());
					return reference;
				}
			}
		}
		throw error("Type " + parent.getType().getName() + " has no property " + name);
	}

	private Literal literal(Object value, SMMType type) {
		Literal literal = ISMDataFactory.eINSTANCE.createLiteral();
		literal.setValue(value);
		literal.setType(type);
		return literal;
	}

	private Literal literal(Object value, SupportedPrimitiveTypes type) {
		return literal(value, SMMUtil.addStandardType(getParticipant(), type));
	}

	/**
	 * Negation keeps its operand's type. Arithmetic gives String if an addition has a string
	 * operand, else Double if an operand is a Double, else Int. All other operations give Boolean.
	 */
	private Operation operation(OperationType operationType, RightHandSideExpression... operands) {
		Operation operation = ISMDataFactory.eINSTANCE.createOperation();
		operation.setOperationType(operationType);
		SupportedPrimitiveTypes type = SupportedPrimitiveTypes.Boolean;
		switch (operationType) {
		case ADDITION:
		case SUBTRACTION:
		case MULTIPLICATION:
		case DIVISION:
		case MODULO:
			type = SupportedPrimitiveTypes.Int;
			for (RightHandSideExpression operand : operands) {
				if (operand.getType() instanceof RealType && type == SupportedPrimitiveTypes.Int) {
					type = SupportedPrimitiveTypes.Double;
				}
				if (operand.getType() instanceof StringType && operationType == OperationType.ADDITION) {
					type = SupportedPrimitiveTypes.String;
				}
			}
			break;
		default:
			break;
		}
		operation.setType(operationType == OperationType.NEGATION ? operands[0].getType() : SMMUtil.addStandardType(getParticipant(), type));
		for (RightHandSideExpression operand : operands) {
			operation.getOperands().add(operand);
		}
		return operation;
	}
}

@rulecatch {
	catch (RecognitionException e) {
		throw e;
	}
}

// entry rules

data returns [List<Statement> value]
@init {
	$value = new ArrayList<Statement>();
}
	:	(s=statement { $value.add($s.value); })? (';' (s=statement { $value.add($s.value); })?)* EOF { checkLexer(); }
	;

rightHandExp returns [RightHandSideExpression value]
	:	x=expression EOF { $value = $x.value; checkLexer(); }
	;

leftHandExp[SMMType type] returns [LeftHandSideExpression value]
	:	p=path[type] EOF { $value = $p.value; checkLexer(); }
	;

// statements

statement returns [Statement value]
	:	t=ID n=ID { $value = declare(null, $t.text, $n.text); }
	|	c=ID '<' t=ID '>' n=ID { $value = declare($c.text, $t.text, $n.text); }
	|	p=path[null] '=' x=expression { $value = assign($p.value, $x.value); }
	;

// A variable that is not followed by a property is created if it is unknown and a type is given.
path[SMMType typeIfNew] returns [LeftHandSideExpression value]
	:	v=ID { $value = variable($v.text, input.LA(1) == DOT ? null : typeIfNew); }
		(DOT f=ID { $value = property($value, $f.text); })*
	;

// expressions, from the lowest precedence to the highest

expression returns [RightHandSideExpression value]
	:	l=andExp { $value = $l.value; }
		('||' r=andExp { $value = operation(OperationType.OR, $value, $r.value); })*
	;

andExp returns [RightHandSideExpression value]
	:	l=equality { $value = $l.value; }
		('&&' r=equality { $value = operation(OperationType.AND, $value, $r.value); })*
	;

equality returns [RightHandSideExpression value]
@init {
	OperationType op = null;
}
	:	l=relational { $value = $l.value; }
		(('==' { op = OperationType.EQUALS; } | '!=' { op = OperationType.NOT_EQUALS; })
		r=relational { $value = operation(op, $value, $r.value); })*
	;

relational returns [RightHandSideExpression value]
@init {
	OperationType op = null;
}
	:	l=additive { $value = $l.value; }
		(('<' { op = OperationType.LESS; } | '<=' { op = OperationType.LESS_EQUAL; }
		| '>' { op = OperationType.GREATER; } | '>=' { op = OperationType.GREATER_EQUAL; })
		r=additive { $value = operation(op, $value, $r.value); })*
	;

additive returns [RightHandSideExpression value]
@init {
	OperationType op = null;
}
	:	l=multiplicative { $value = $l.value; }
		(('+' { op = OperationType.ADDITION; } | '-' { op = OperationType.SUBTRACTION; })
		r=multiplicative { $value = operation(op, $value, $r.value); })*
	;

multiplicative returns [RightHandSideExpression value]
@init {
	OperationType op = null;
}
	:	l=unary { $value = $l.value; }
		(('*' { op = OperationType.MULTIPLICATION; } | '/' { op = OperationType.DIVISION; }
		| '%' { op = OperationType.MODULO; })
		r=unary { $value = operation(op, $value, $r.value); })*
	;

unary returns [RightHandSideExpression value]
	:	'-' u=unary { $value = operation(OperationType.NEGATION, $u.value); }
	|	'!' u=unary { $value = operation(OperationType.NOT, $u.value); }
	|	p=primary { $value = $p.value; }
	;

primary returns [RightHandSideExpression value]
	:	i=INT { $value = literal(Integer.valueOf($i.text), SupportedPrimitiveTypes.Int); }
	|	d=DECIMAL { $value = literal(Double.valueOf($d.text), SupportedPrimitiveTypes.Double); }
	|	s=STRING { $value = literal($s.text.substring(1, $s.text.length() - 1), SupportedPrimitiveTypes.String); }
	|	'true' { $value = literal(Boolean.TRUE, SupportedPrimitiveTypes.Boolean); }
	|	'false' { $value = literal(Boolean.FALSE, SupportedPrimitiveTypes.Boolean); }
	|	'null' { $value = literal(null, SMMUtil.addNullType(getParticipant())); }
	|	p=path[null] { $value = $p.value; }
	|	'(' x=expression ')' { $value = $x.value; }
	;

// tokens

INT	:	DIGIT+ ;

DECIMAL	:	DIGIT+ '.' DIGIT+ ;

STRING	:	'"' (~'"')* '"' ;

ID	:	('a'..'z' | 'A'..'Z' | '_') ('a'..'z' | 'A'..'Z' | '_' | DIGIT)* ;

WS	:	(' ' | '\t' | '\r' | '\n')+ { $channel = HIDDEN; } ;

fragment DIGIT : '0'..'9' ;
