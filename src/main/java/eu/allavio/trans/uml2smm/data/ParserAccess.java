/*
 * Converts textual send pins, receive pins, guards and data-action bodies into SMM expression and
 * statement objects through an ANTLR lexer and parser. Each public method has createParserForInput
 * build a fresh parser for its text and tell it which service activity the text belongs to. It
 * then runs one grammar rule and wraps any RecognitionException in a TransformationException that
 * quotes the input. The class has no fields, so nothing is shared between calls.
 */
package eu.allavio.trans.uml2smm.data;

import eu.allavio.smm.behaviour.ServiceActivity;
import eu.allavio.smm.data.LeftHandSideExpression;
import eu.allavio.smm.data.RightHandSideExpression;
import eu.allavio.smm.data.Statement;
import eu.allavio.smm.exception.TransformationException;
import eu.allavio.smm.statik.SMMType;

import java.util.List;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CharStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;

public class ParserAccess {

    /**
     * A null context is rejected with a NullPointerException before any parser is built, and the
     * text is parsed with the right-hand-expression rule.
     */
    public static RightHandSideExpression parseSendPin(ServiceActivity context, String sendPinText) throws TransformationException {
        if (context == null) {
            throw new NullPointerException("Context may not be null when calling parseSendPin.");
        }
        DataParser parser = createParserForInput(context, sendPinText);

        try {
            // if we got an expression, we got a RHS expression
            return parser.rightHandExp();
        } catch (RecognitionException e) {
            throw new TransformationException("Error during parsing of RHS expression: " + sendPinText, e);
        }
    }

    /**
     * Mirrors parseSendPin but uses the left-hand-expression rule, which also receives the SMM
     * type that the parsed target is given.
     */
    public static LeftHandSideExpression parseReceivePin(ServiceActivity context, SMMType type, String receivePinText) throws TransformationException {
        if (context == null) {
            throw new NullPointerException("Context may not be null when calling parseReceivePin.");
        }
        DataParser parser = createParserForInput(context, receivePinText);

        try {
            // if we got an expression, we got a LHS expression
            return parser.leftHandExp(type);
        } catch (RecognitionException e) {
            throw new TransformationException("Error during parsing of LHS expression: " + receivePinText, e);
        }
    }

    /**
     * Returns a RightHandSideExpression instance.
     */
    public static RightHandSideExpression parseGuard(ServiceActivity context, String guard) throws TransformationException {
        // No null check is made here, so the context is handed to the parser as given.
        DataParser parser = createParserForInput(context, guard);

        try {
            return parser.rightHandExp();
        } catch (RecognitionException e) {
            throw new TransformationException("Error during parsing of guard expression: " + guard, e);
        }
    }

    /**
     * Returns the statement list produced by the data rule for the whole body.
     */
    public static List<Statement> parseDataAction(ServiceActivity context, String dataHandlingBody) throws TransformationException {
        DataParser parser = createParserForInput(context, dataHandlingBody);

        try {
            return parser.data();
        } catch (RecognitionException e) {
            throw new TransformationException("Error during parsing of data expression: " + dataHandlingBody, e);
        }
    }

    /**
     * The string stream feeds the lexer, the token stream buffers the lexer's tokens, and the
     * parser reads from that buffer.
     */
    private static DataParser createParserForInput(ServiceActivity currentLocation, String input) {
        CharStream stream = new ANTLRStringStream(input);
        DataLexer lexer = new DataLexer(stream);
        CommonTokenStream tokens = new CommonTokenStream(lexer);
        DataParser parser = new DataParser(tokens);

        // inform the parser of the location that we compile stuff for
        parser.setServiceActivity(currentLocation);
        return parser;
    }

}
