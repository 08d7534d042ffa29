package expression;

import math.complex.Complex;
import math.complex.ScaledComplex;

/**
 * Stand-in for the calculator's formula evaluator: numbers with + - × ÷ (also * /), a trailing % (per cent)
 * and parentheses, evaluated left to right with × ÷ before + -. Malformed input throws IllegalArgumentException.
 */
public final class ExpressionCalculator {

    private final String formula;
    private int pos;

    public ExpressionCalculator(String formula) {
        this.formula = formula == null ? "" : formula.replace(" ", "");
    }

    public ScaledComplex calculate() {
        pos = 0;
        Complex value = expression();
        if (pos != formula.length()) {
            throw new IllegalArgumentException("unexpected '" + formula.charAt(pos) + "' in " + formula);
        }
        return new ScaledComplex(value);
    }

    private Complex expression() {
        Complex value = term();
        while (pos < formula.length()) {
            char op = formula.charAt(pos);
            if (op == '+') {
                pos++;
                value = Complex.add(value, term());
            } else if (op == '-') {
                pos++;
                value = Complex.subtract(value, term());
            } else {
                break;
            }
        }
        return value;
    }

    private Complex term() {
        Complex value = factor();
        while (pos < formula.length()) {
            char op = formula.charAt(pos);
            if (op == '×' || op == '*') {
                pos++;
                value = Complex.multiply(value, factor());
            } else if (op == '÷' || op == '/') {
                pos++;
                value = Complex.divide(value, factor());
            } else {
                break;
            }
        }
        return value;
    }

    private Complex factor() {
        if (pos >= formula.length()) {
            throw new IllegalArgumentException("formula ends early: " + formula);
        }
        char c = formula.charAt(pos);
        Complex value;
        if (c == '-' || c == '+') {
            pos++;
            value = factor();
            return c == '-' ? Complex.negate(value) : value;
        }
        if (c == '(') {
            pos++;
            value = expression();
            if (pos >= formula.length() || formula.charAt(pos) != ')') {
                throw new IllegalArgumentException("missing ')' in " + formula);
            }
            pos++;
        } else {
            int start = pos;
            while (pos < formula.length() && (Character.isDigit(formula.charAt(pos)) || formula.charAt(pos) == '.')) {
                pos++;
            }
            if (start == pos) {
                throw new IllegalArgumentException("number expected at " + start + " in " + formula);
            }
            value = new Complex(Double.parseDouble(formula.substring(start, pos)));
        }
        while (pos < formula.length() && formula.charAt(pos) == '%') {
            pos++;
            value = Complex.divide(value, new Complex(100));
        }
        return value;
    }
}
