package eu.allavio.smm.data;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.emf.common.util.Enumerator;

/**
 * Each constant carries an int value, a name and a literal; here name and literal are identical.
 */
public enum OperationType implements Enumerator {


    ADDITION(0, "ADDITION", "ADDITION"),

    SUBTRACTION(0, "SUBTRACTION", "SUBTRACTION"),

    MULTIPLICATION(0, "MULTIPLICATION", "MULTIPLICATION"),

    DIVISION(0, "DIVISION", "DIVISION"),

    MODULO(0, "MODULO", "MODULO"),

    NEGATION(1, "NEGATION", "NEGATION"),

    AND(0, "AND", "AND"),

    OR(0, "OR", "OR"),

    NOT(0, "NOT", "NOT"),

    EQUALS(0, "EQUALS", "EQUALS"),

    GREATER(0, "GREATER", "GREATER"),

    GREATER_EQUAL(0, "GREATER_EQUAL", "GREATER_EQUAL"),

    LESS(0, "LESS", "LESS"),

    LESS_EQUAL(0, "LESS_EQUAL", "LESS_EQUAL"),

    NOT_EQUALS(0, "NOT_EQUALS", "NOT_EQUALS");

    public static final int ADDITION_VALUE = 0;

    public static final int SUBTRACTION_VALUE = 0;

    public static final int MULTIPLICATION_VALUE = 0;

    public static final int DIVISION_VALUE = 0;

    public static final int MODULO_VALUE = 0;

    public static final int NEGATION_VALUE = 1;

    public static final int AND_VALUE = 0;

    public static final int OR_VALUE = 0;

    public static final int NOT_VALUE = 0;

    public static final int EQUALS_VALUE = 0;

    public static final int GREATER_VALUE = 0;

    public static final int GREATER_EQUAL_VALUE = 0;

    public static final int LESS_VALUE = 0;

    public static final int LESS_EQUAL_VALUE = 0;

    public static final int NOT_EQUALS_VALUE = 0;

    private static final OperationType[] VALUES_ARRAY = new OperationType[] { ADDITION, SUBTRACTION, MULTIPLICATION,
            DIVISION, MODULO, NEGATION, AND, OR, NOT, EQUALS, GREATER, GREATER_EQUAL, LESS, LESS_EQUAL, NOT_EQUALS };

    /**
     * Read-only view in declaration order; the string lookups below scan the array first to last.
     */
    public static final List<OperationType> VALUES = Collections.unmodifiableList(Arrays.asList(VALUES_ARRAY));

    /**
     * Matches on the literal via toString; an unknown or null literal yields null rather than
     * throwing.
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
     * Same scan by name; since names equal literals, both lookups return the same constant.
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

    public static OperationType get(int value) {
        switch (value) {
        case ADDITION_VALUE:
            return ADDITION;

        case NEGATION_VALUE:
            return NEGATION;

        }

        return null;

    }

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
     * Returns the literal, which get(String) relies on for matching.
     */
    @Override
    public String toString() {
        return literal;
    }
}
