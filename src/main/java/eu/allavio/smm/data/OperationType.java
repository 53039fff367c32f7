/*
 * Lists the operator kinds that an Operation can have, as an EMF Enumerator in which each constant
 * carries an int value, a name and a literal. Constants can be looked up by literal, by name or by
 * int value, and each lookup returns null when nothing matches. In every constant the name and the
 * literal are the same string.
 */
package eu.allavio.smm.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

public enum OperationType implements Enumerator {


    ADDITION(0, "ADDITION", "ADDITION"),

    SUBTRACTION(1, "SUBTRACTION", "SUBTRACTION"),

    MULTIPLICATION(2, "MULTIPLICATION", "MULTIPLICATION"),

    DIVISION(3, "DIVISION", "DIVISION"),

    MODULO(4, "MODULO", "MODULO"),

    NEGATION(5, "NEGATION", "NEGATION"),

    AND(6, "AND", "AND"),

    OR(7, "OR", "OR"),

    NOT(8, "NOT", "NOT"),

    EQUALS(9, "EQUALS", "EQUALS"),

    GREATER(10, "GREATER", "GREATER"),

    GREATER_EQUAL(11, "GREATER_EQUAL", "GREATER_EQUAL"),

    LESS(12, "LESS", "LESS"),

    LESS_EQUAL(13, "LESS_EQUAL", "LESS_EQUAL"),

    NOT_EQUALS(14, "NOT_EQUALS", "NOT_EQUALS");

    /**
     * These constants repeat the constructor values so that get(int) can use them as switch case
     * labels; keep each pair equal when you add a constant.
     */
    public static final int ADDITION_VALUE = 0;

    public static final int SUBTRACTION_VALUE = 1;

    public static final int MULTIPLICATION_VALUE = 2;

    public static final int DIVISION_VALUE = 3;

    public static final int MODULO_VALUE = 4;

    public static final int NEGATION_VALUE = 5;

    public static final int AND_VALUE = 6;

    public static final int OR_VALUE = 7;

    public static final int NOT_VALUE = 8;

    public static final int EQUALS_VALUE = 9;

    public static final int GREATER_VALUE = 10;

    public static final int GREATER_EQUAL_VALUE = 11;

    public static final int LESS_VALUE = 12;

    public static final int LESS_EQUAL_VALUE = 13;

    public static final int NOT_EQUALS_VALUE = 14;

    /**
     * Lists the constants in value order, so VALUES_ARRAY[v] has value v; both string lookups scan
     * the array in this order.
     */
    private static final OperationType[] VALUES_ARRAY = new OperationType[] { ADDITION, SUBTRACTION, MULTIPLICATION,
            DIVISION, MODULO, NEGATION, AND, OR, NOT, EQUALS, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL, NOT_EQUALS };

    /**
     * Read-only view of the array, so callers cannot reorder or replace entries through it.
     */
    public static final List<OperationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Compares against toString, which returns the literal. For example, get("MODULO") matches on
     * the fifth entry, while an unknown string or null matches nothing and yields null.
     */
    public static OperationType get(String literal) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            OperationType result = VALUES_ARRAY[i];

            if (result.toString().equals(literal)) {
                return result;
            }

        }

        return null;
    }

    /**
     * Uses the same linear scan as get(String) but compares getName; because names equal literals
     * here, the two lookups return the same constant for the same string.
     */
    public static OperationType getByName(String name) {
        for (int i = 0; i < VALUES_ARRAY.length; ++i) {
            OperationType result = VALUES_ARRAY[i];

            if (result.getName().equals(name)) {
                return result;
            }

        }

        return null;
    }

    /**
     * For example, get(11) returns GREATER_EQUAL, while 15 or -1 reaches no case and returns null.
     */
    public static OperationType get(int value) {
        switch (value) {
        case ADDITION_VALUE:
            return ADDITION;

        case SUBTRACTION_VALUE:
            return SUBTRACTION;

        case MULTIPLICATION_VALUE:
            return MULTIPLICATION;

        case DIVISION_VALUE:
            return DIVISION;

        case MODULO_VALUE:
            return MODULO;

        case NEGATION_VALUE:
            return NEGATION;

        case AND_VALUE:
            return AND;

        case OR_VALUE:
            return OR;

        case NOT_VALUE:
            return NOT;

        case EQUALS_VALUE:
            return EQUALS;

        case GREATER_VALUE:
            return GREATER;

        case GREATER_EQUAL_VALUE:
            return GREATER_EQUAL;

        case LESS_VALUE:
            return LESS;

        case LESS_EQUAL_VALUE:
            return LESS_EQUAL;

        case NOT_EQUALS_VALUE:
            return NOT_EQUALS;

        }

        return null;

    }

    /**
     * All three fields are fixed in the constructor.
     */
    private final int value;

    private final String name;

    private final String literal;

    private OperationType(int value, String name, String literal) {
        this.value = value;
        this.name = name;
        this.literal = literal;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public String getLiteral() {
        return literal;
    }

    /**
     * Returns the literal instead of the Java constant name, and get(String) relies on this for
     * its comparison.
     */
    @Override
    public String toString() {
        return literal;
    }
}
