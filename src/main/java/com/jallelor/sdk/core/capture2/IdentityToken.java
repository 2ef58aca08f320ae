package com.jallelor.sdk.core.capture2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The lighting model's expression evaluator (StateEstimator, CameraCharacteristicsHelper): texts the
 * server sends are read with numbers, variables, functions called by name, parentheses, unary
 * minus, + - * / ^ and the operators registered on the token (comparisons and logic by symbol and
 * precedence). Each registering call returns the token, so calls chain.
 */
public final class IdentityToken {

    /** A function the expressions can call by name; it reads its arguments from the Key. */
    public interface FunctionEvaluator {
        double evaluateFunction(String functionName, Key context);
    }

    /** What a registered operator computes from its two operands. */
    public interface OperatorFunction {
        double apply(double left, char operator, double right);
    }

    /** A binary operator: its symbol, its precedence (higher binds tighter) and what it computes. */
    public static final class Operator {
        final char symbol;
        final int precedence;
        final OperatorFunction function;

        public Operator(char symbol, int precedence, int rightPrecedence, int kind, boolean unary, OperatorFunction function) {
            this.symbol = symbol;
            this.precedence = precedence;
            this.function = function;
        }
    }

    /** The arguments of one function call, read in order. */
    public static final class Key {
        private final List<Double> args;
        private int next;

        Key(List<Double> args) {
            this.args = args;
        }

        public double nextArgument() {
            if (next >= args.size()) {
                throw new ExpressionException("Too few arguments");
            }
            return args.get(next++);
        }

        /** Selector + offset 3 (noise takes no part): the next argument of args[0]. */
        public static Object dispatch(Object[] args, int selector, int offset, int noise) {
            if (selector + offset == 3) {
                return ((Key) args[0]).nextArgument();
            }
            throw new IllegalArgumentException("No operation " + (selector + offset));
        }
    }

    private final Map<String, Double> variables = new HashMap<>();
    private final Map<String, FunctionEvaluator> functions = new HashMap<>();
    private final Map<Character, Operator> operators = new HashMap<>();

    public IdentityToken variable(String name, double value) {
        variables.put(name, value);
        return this;
    }

    public IdentityToken function(String name, FunctionEvaluator function) {
        functions.put(name, function);
        return this;
    }

    public IdentityToken operator(Operator operator) {
        operators.put(operator.symbol, operator);
        return this;
    }

    /** Evaluates [text] with the variables, functions and operators registered so far. */
    public double evaluate(String text) {
        Parser parser = new Parser(text);
        double value = parser.expression(0);
        parser.skipSpaces();
        if (parser.pos < text.length()) {
            throw new ExpressionException("Unexpected '" + text.charAt(parser.pos) + "' at " + parser.pos);
        }
        return value;
    }

    /**
     * Selector + offset (noise takes no part), args[0] the token: 8 registers function args[2]
     * as args[1], 11 operator args[1], 19 and 20 set variable args[1] to args[2], 16 evaluates
     * text args[1].
     */
    public static Object dispatch(Object[] args, int selector, int offset, int noise) {
        IdentityToken token = (IdentityToken) args[0];
        switch (selector + offset) {
            case 8:
                return token.function((String) args[1], (FunctionEvaluator) args[2]);
            case 11:
                return token.operator((Operator) args[1]);
            case 16:
                return token.evaluate((String) args[1]);
            case 19:
            case 20:
                return token.variable((String) args[1], ((Number) args[2]).doubleValue());
            default:
                throw new IllegalArgumentException("No operation " + (selector + offset));
        }
    }

    private int precedenceOf(char c) {
        switch (c) {
            case '+':
            case '-':
                return 20;
            case '*':
            case '/':
                return 30;
            case '^':
                return 40;
            default:
                Operator operator = operators.get(c);
                return operator == null ? -1 : operator.precedence;
        }
    }

    private double apply(char c, double left, double right) {
        switch (c) {
            case '+':
                return left + right;
            case '-':
                return left - right;
            case '*':
                return left * right;
            case '/':
                return left / right;
            case '^':
                return Math.pow(left, right);
            default:
                return operators.get(c).function.apply(left, c, right);
        }
    }

    /** Precedence climbing over the text. */
    private final class Parser {
        private final String text;
        int pos;

        Parser(String text) {
            this.text = text;
        }

        void skipSpaces() {
            while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) pos++;
        }

        double expression(int minPrecedence) {
            double left = unary();
            while (true) {
                skipSpaces();
                if (pos >= text.length()) return left;
                char c = text.charAt(pos);
                int precedence = precedenceOf(c);
                if (precedence < 0 || precedence < minPrecedence) return left;
                pos++;
                // ^ groups to the right, the others to the left.
                double right = expression(c == '^' ? precedence : precedence + 1);
                left = apply(c, left, right);
            }
        }

        double unary() {
            skipSpaces();
            if (pos < text.length() && text.charAt(pos) == '-') {
                pos++;
                return -expression(35);
            }
            if (pos < text.length() && text.charAt(pos) == '+') {
                pos++;
                return expression(35);
            }
            return primary();
        }

        double primary() {
            skipSpaces();
            if (pos >= text.length()) throw new ExpressionException("Unexpected end of expression");
            char c = text.charAt(pos);
            if (c == '(') {
                pos++;
                double value = expression(0);
                expect(')');
                return value;
            }
            if (Character.isDigit(c) || c == '.') {
                int start = pos;
                while (pos < text.length() && (Character.isDigit(text.charAt(pos)) || text.charAt(pos) == '.')) pos++;
                if (pos < text.length() && (text.charAt(pos) == 'e' || text.charAt(pos) == 'E')) {
                    pos++;
                    if (pos < text.length() && (text.charAt(pos) == '-' || text.charAt(pos) == '+')) pos++;
                    while (pos < text.length() && Character.isDigit(text.charAt(pos))) pos++;
                }
                try {
                    return Double.parseDouble(text.substring(start, pos));
                } catch (NumberFormatException e) {
                    throw new ExpressionException("Bad number at " + start);
                }
            }
            if (Character.isLetter(c) || c == '_') {
                int start = pos;
                while (pos < text.length() && (Character.isLetterOrDigit(text.charAt(pos)) || text.charAt(pos) == '_')) pos++;
                String name = text.substring(start, pos);
                skipSpaces();
                if (pos < text.length() && text.charAt(pos) == '(') {
                    FunctionEvaluator function = functions.get(name);
                    if (function == null) throw new ExpressionException("Unknown function " + name);
                    pos++;
                    List<Double> args = new ArrayList<>();
                    skipSpaces();
                    if (pos < text.length() && text.charAt(pos) == ')') {
                        pos++;
                    } else {
                        while (true) {
                            args.add(expression(0));
                            skipSpaces();
                            if (pos < text.length() && text.charAt(pos) == ',') {
                                pos++;
                                continue;
                            }
                            expect(')');
                            break;
                        }
                    }
                    return function.evaluateFunction(name, new Key(args));
                }
                Double value = variables.get(name);
                if (value == null) throw new ExpressionException("Unknown variable " + name);
                return value;
            }
            throw new ExpressionException("Unexpected '" + c + "' at " + pos);
        }

        void expect(char c) {
            skipSpaces();
            if (pos >= text.length() || text.charAt(pos) != c) throw new ExpressionException("Expected '" + c + "' at " + pos);
            pos++;
        }
    }
}
