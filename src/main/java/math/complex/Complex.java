/*
 * Provides complex numbers as a mutable pair of public doubles, with static arithmetic, exp, log,
 * pow, sin, sqrt and gamma, plus text formatting. The static operations return new objects, except
 * that some special results are the shared INFINITY instance, whose (+∞, NaN) form marks the point
 * at infinity that isExtended tests and toString prints. gamma is built from divide, multiply,
 * add, exp, log and sin, and calls itself to move its argument into the range of its series,
 * reflection or Lanczos branch. formatReal and toString read the static base and digit settings in
 * ScaledComplex, so changing them changes every later string.
 */
package math.complex;

import text.StringFormatter;

/**
 * 复数类型
 */
public final class Complex {
    public double real;
    public double imag;
    /**
     * divide, pow and gamma return this same instance directly, so callers must not change its
     * fields.
     */
    public static Complex INFINITY;
    public static Complex I;
    public static Complex PI;
    public static Complex E;
    /**
     * Eight coefficients for the Lanczos branch of gamma, filled in the static block.
     */
    public static double lanczosCoeffs[];
    /**
     * Six coefficients, constant term first, of the polynomial that gamma adds to 1/z when its
     * argument is near zero.
     */
    public static double seriesCoeffs[];

    /**
     * Both parts are NaN; this serves as the undefined result, for example pow(0, 0) and
     * gamma(−∞).
     */
    public Complex() {
        real = Double.NaN;
        imag = Double.NaN;
    }

    public Complex(double d, double d1) {
        real = d;
        imag = d1;
    }

    public Complex(double d) {
        real = d;
        imag = 0.0;
    }

    public static Complex add(Complex complex, Complex complex1) {
        return new Complex(complex.real + complex1.real, complex.imag + complex1.imag);
    }

    /**
     * The divisor w is first scaled to w' = w/|w|, and the result is a·conj(w')/|w|, so the
     * divisor's parts are never squared. Example: 1/(2i) gives |w| = 2 and w' = (0, 1), so the
     * result is ((0+0)/2, (0−1)/2) = −0.5i.
     */
    public static Complex divide(Complex complex, Complex complex1) {
        Complex complex2 = complex.abs();
        Complex complex3 = new Complex(complex1.real, complex1.imag);
        Complex complex4 = complex3.abs();
        // A nonzero dividend over a zero divisor gives INFINITY; 0/0 falls through and produces
        // NaN parts.
        if (complex2.real > 0.0 && complex4.real == 0.0) {
            return INFINITY;
        }
        // A finite dividend over an infinite divisor gives exact zero, because the scaling step
        // would otherwise compute ∞/∞ = NaN.
        if (Double.isInfinite(complex4.real) && isFinite_(complex2.real)) {
            return new Complex(0.0);
        }
        double d = complex3.real / complex4.real;
        double d1 = complex3.imag / complex4.real;
        double d2 = complex.real;
        double d3 = complex.imag;
        return new Complex((d2 * d + d3 * d1) / complex4.real, (d3 * d - d2 * d1) / complex4.real);
    }

    public static Complex exp(Complex complex) {
        // Returns exact zero for a real part of −∞ even when the imaginary part is infinite or
        // NaN, where 0 times cos would give NaN.
        if (complex.real == Double.NEGATIVE_INFINITY) {
            return new Complex(0.0);
        }
        double d = Math.exp(complex.real);
        double d1 = d * Math.cos(complex.imag);
        double d2 = d * Math.sin(complex.imag);
        return new Complex(d1, d2);
    }

    public static Complex gamma(Complex complex) {
        if (complex.real == Double.POSITIVE_INFINITY && complex.imag == 0.0) {
            return INFINITY;
        }
        Complex result;
        // Far left of the real axis: −∞ gives NaN on the axis and 0 off it, integers on the axis
        // are poles (INFINITY), and every other value is taken as 0.
        if (complex.real < -310D) {
            if (complex.real == Double.NEGATIVE_INFINITY) {
                if (complex.imag == 0.0) {
                    result = new Complex();
                } else {
                    result = new Complex(0.0);
                }
            } else if (complex.real == Math.floor(complex.real) && complex.imag == 0.0) {
                result = INFINITY;
            } else {
                result = new Complex(0.0);
            }
        } else if (complex.real < -0.5D) {
            // k1 = floor(−re)+1 moves the real part into (0, 1] for the recursive call, which is
            // then divided by z+k1−1 down to z. Example: z = −1.5 gives k1 = 2 and
            // Γ(0.5)/(−0.5)/(−1.5). At a pole one divisor is zero, so divide returns INFINITY.
            int k1 = (int) Math.floor(-complex.real) + 1;
            result = gamma(new Complex(complex.real + (double) k1, complex.imag));
            // 递推 Γ(z) = Γ(z+1)/z，结果不再有限时停止
            for (int k = --k1; k >= 0 && result.isFinite(); k--) {
                result = divide(result, new Complex(complex.real + (double) k, complex.imag));
            }
        } else if (complex.real > 142D) {
            // d = ceil(re − 142) lowers the real part into (141, 142] for the recursive call, and
            // the result is then multiplied back by (z−1)…(z−d). Example: z = 143.5 gives d = 2
            // and Γ(141.5)·142.5·141.5. A zero result skips the product.
            double d = Math.ceil(complex.real - 142D);
            long l = (long) d;
            result = gamma(new Complex(complex.real - d, complex.imag));
            if (result.real != 0.0 || result.imag != 0.0) {
                for (long l1 = 1L; l1 <= l && result.isFinite(); l1++) {
                    result = multiply(result, new Complex(complex.real - (double) l1, complex.imag));
                }
            }
        } else if (Math.abs(complex.real) < 0.001D && Math.abs(complex.imag) < 0.01D) {
            Complex complex3 = new Complex(0.0);
            // Horner's rule leaves complex3 = c0 + c1·z + … + c5·z^5 with c = seriesCoeffs. Adding
            // 1/z supplies the pole, so z = 0 comes out as (+∞, NaN) through divide.
            for (int k2 = 5; k2 >= 0; k2--) {
                complex3 = multiply(complex3, complex);
                complex3 = new Complex(complex3.real + seriesCoeffs[k2], complex3.imag);
            }

            result = add(complex3, divide(new Complex(1.0), complex));
        } else if (complex.real < 0.5D && Math.abs(complex.imag) <= 220D) {
            // 反射公式 Γ(z) = π / (sin(πz)·Γ(1-z))
            Complex complex4 = gamma(subtract(new Complex(1.0), complex));
            result = divide(PI, multiply(sin(multiply(PI, complex)), complex4));
        } else {
            // Lanczos 近似
            Complex complex5 = new Complex(complex.real - 1.0, complex.imag);
            Complex complex6 = new Complex(0.99999999999980993D);
            for (int k3 = 0; k3 < 8; k3++) {
                Complex complex7 = new Complex(complex5.real + (double) k3 + 1.0D, complex5.imag);
                complex6 = add(complex6, divide(new Complex(lanczosCoeffs[k3]), complex7));
            }

            Complex complex8 = new Complex(8D + complex5.real - 0.5D, complex5.imag);
            Complex complex9 = exp(multiply(new Complex(complex5.real + 0.5D, complex5.imag), log(complex8)));
            complex9 = multiply(new Complex(Math.sqrt(6.2831853071795862D)), complex9);
            result = multiply(multiply(exp(negate(complex8)), complex9), complex6);
        }
        // An infinite real part with an infinite or NaN imaginary part becomes the (±∞, NaN) form
        // that isExtended and toString recognise.
        if (Double.isInfinite(result.real) && !isFinite_(result.imag)) {
            result.imag = Double.NaN;
        }
        return result;
    }

    public static boolean isFinite_(double d) {
        return !Double.isNaN(d) && !Double.isInfinite(d);
    }

    /**
     * Principal logarithm ln|z| + i·arg z, with arg in (−π, π]. log(0) gives (−∞, NaN), which
     * toString prints as "-∞".
     */
    public static Complex log(Complex complex) {
        double d = Math.log(complex.abs().real);
        double d1 = complex.arg().real;
        return new Complex(d, d1);
    }

    public static Complex multiply(Complex complex, Complex complex1) {
        double d = complex.real * complex1.real - complex.imag * complex1.imag;
        double d1 = complex.imag * complex1.real + complex.real * complex1.imag;
        return new Complex(d, d1);
    }

    public static Complex negate(Complex complex) {
        return new Complex(-complex.real, -complex.imag);
    }

    /**
     * For a zero base, a positive real part in the exponent gives 0, and a negative purely real
     * exponent gives INFINITY. Anything else, such as 0^0 or a negative real part with a nonzero
     * imaginary part, gives NaN. Other bases use exp(w·log z) on the principal branch, except that
     * |z|<1 raised to +∞ and |z|>1 raised to −∞ give exact 0.
     */
    public static Complex pow(Complex complex, Complex complex1) {
        Complex complex2;
        if (complex.real == 0.0 && complex.imag == 0.0) {
            if (complex1.real > 0.0) {
                complex2 = new Complex(0.0);
            } else if (complex1.real < 0.0 && complex1.imag == 0.0) {
                complex2 = INFINITY;
            } else {
                complex2 = new Complex();
            }
        } else if (complex.abs().real < 1.0 && complex1.real == Double.POSITIVE_INFINITY) {
            complex2 = new Complex(0.0);
        } else if (complex.abs().real > 1.0 && complex1.real == Double.NEGATIVE_INFINITY) {
            complex2 = new Complex(0.0);
        } else {
            complex2 = exp(multiply(complex1, log(complex)));
        }
        return complex2;
    }

    /**
     * Uses sin(x+iy) = sin x·cosh y + i·cos x·sinh y, with cosh and sinh formed from e^y and e^−y.
     */
    public static Complex sin(Complex complex) {
        double d = Math.exp(complex.imag);
        double d1 = Math.exp(-complex.imag);
        double d2 = Math.sin(complex.real) * (d + d1) / 2D;
        double d3 = Math.cos(complex.real) * (d - d1) / 2D;
        return new Complex(d2, d3);
    }

    public Complex abs() {
        return new Complex(Math.hypot(real, imag));
    }

    public Complex arg() {
        // When imag compares equal to zero, +0.0 is written back into this object, so a negative
        // zero becomes positive and a negative real z gets arg π rather than −π. A zero z gives
        // NaN.
        if (imag == 0.0) {
            imag = 0.0;
            if (real == 0.0) {
                return new Complex(Double.NaN);
            }
        }
        return new Complex(Math.atan2(imag, real));
    }

    public static Complex subtract(Complex complex, Complex complex1) {
        return new Complex(complex.real - complex1.real, complex.imag - complex1.imag);
    }

    /**
     * Principal root from the half-angle formulas: with r = |z| and c = re/r, the result is
     * sqrt(r)·(sqrt((1+c)/2) ± i·sqrt((1−c)/2)), and the sign follows imag. Example: z = −4 gives
     * r = 4, c = −1 and a result of 2i. Zero returns early, which avoids 0/0.
     */
    public static Complex sqrt(Complex complex) {
        double d = complex.abs().real;
        if (d == 0.0) {
            return new Complex(0.0);
        }
        double d1 = complex.real / d;
        double d2 = Math.sqrt((1.0 - d1) / 2D);
        double d3 = Math.sqrt((d1 + 1.0) / 2D);
        double d4 = complex.imag < 0.0 ? -d2 : d2;
        double d5 = Math.sqrt(d);
        return new Complex(d3 * d5, d5 * d4);
    }

    public static String formatReal(double d) {
        String s;
        if (Double.isNaN(d)) {
            return "nan";
        }
        if (Double.isInfinite(d)) {
            return d > 0.0 ? "inf" : "-inf";
        }
        // In base 10 with exponentDigits equal to mantissaDigits, Double.toString is used instead
        // of the custom layout.
        if (ScaledComplex.base == 10 && ScaledComplex.exponentDigits == ScaledComplex.mantissaDigits) {
            return Double.toString(d);
        }
        int i = ScaledComplex.base;
        int j = ScaledComplex.exponentDigits;
        String signSt;
        if (Double.isNaN(d)) {
            s = "nan";
        } else if (d == Double.POSITIVE_INFINITY) {
            s = "inf";
        } else if (d == Double.NEGATIVE_INFINITY) {
            s = "-inf";
        } else {
            signSt = d >= 0.0 ? "" : "-";
            double d1 = Math.abs(d);
            double d2 = Math.pow(i, j);
            double d3 = Math.pow(i, -j);
            // With base b and j = exponentDigits, magnitudes strictly between b^−j and b^j are
            // formatted without an exponent.
            if (d1 < d2 && d1 > d3) {
                s = android.os.StringBuilderHelper.newBuilder(signSt).append(CanAnalyzerController.formatMantissa(d1, i, j)).toString();
                if (i != 10) {
                    // Appends the character at index base from a fixed 17-character string, so
                    // base must be at most 16.
                    s = android.os.StringBuilderHelper.newBuilder(s).append("\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089\u2089\u2089\u2091\u2091\u2091\u2091\u2093".charAt(i)).toString();
                }
            } else {
                double d4;
                int k;
                // Divides or multiplies by the base until the mantissa lies in [1, b), counting
                // the exponent in k. The d1 > 0 test stops zero from looping, so zero prints with
                // exponent 0. Example: base 10, j = 10 and 3e12 give a mantissa of about 3 and k =
                // 12, followed by "E" and "12".
                for (k = 0; d1 >= (double) i; k++) {
                    d1 /= i;
                }

                for (; d1 > 0.0 && d1 < 1.0D; k--) {
                    d1 *= i;
                }

                d4 = d1;
                s = android.os.StringBuilderHelper.newBuilder(signSt).append(CanAnalyzerController.formatMantissa(d4, i, j)).toString();
                if (i == 10) {
                    signSt = StringFormatter.builderOf(s, "E").toString();
                } else {
                    signSt = android.os.StringBuilderHelper.newBuilder(s).append("\u2080\u2081\u2082\u2083\u2084\u2085\u2086\u2087\u2088\u2089\u2089\u2089\u2091\u2091\u2091\u2091\u2093".charAt(i)).toString();
                }
                s = String.valueOf(k);
                s = (new StringBuilder()).append(signSt).append(s).toString();
            }
        }
        return s;
    }

    public boolean isNaN() {
        return Double.isNaN(real);
    }

    public boolean isFinite() {
        return isFinite_(real) && isFinite_(imag);
    }

    public boolean isExtended() {
        return Double.isInfinite(real) && Double.isNaN(imag);
    }

    /**
     * Any infinite part gives +∞ even when the other part is NaN, where the sum of squares would
     * give NaN.
     */
    public double normSquared() {
        double d;
        if (Double.isInfinite(real) || Double.isInfinite(imag)) {
            d = Double.POSITIVE_INFINITY;
        } else {
            d = real * real + imag * imag;
        }
        return d;
    }

    /**
     * Parts with a magnitude at most s = base^−exponentDigits (or 0 when exponentDigits ≥
     * mantissaDigits) are left out, and an imaginary magnitude within s of 1 prints with no
     * digits. Examples: (3, 1) gives formatReal(3) + "+i", (0, −2) gives "-" + formatReal(2) +
     * "i", and (0, 0) gives "0".
     */
    @Override
    public String toString() {
        String s1;
        double s;
        if (ScaledComplex.exponentDigits < ScaledComplex.mantissaDigits) {
            s = Math.pow(ScaledComplex.base, -ScaledComplex.exponentDigits);
        } else {
            s = 0.0;
        }
        if (Double.isNaN(imag) && Double.isInfinite(real)) {
            s1 = real <= 0.0 ? "-\u221E" : "\u221E";
        } else if ((Math.abs(real) > s) || Double.isNaN(real)) {
            s1 = "";
            String s2 = s1;
            String s3 = android.os.StringBuilderHelper.newBuilder(s2).append(formatReal(real)).toString();
            // A NaN or infinite imaginary part keeps its own sign from formatReal and ends in
            // "*i". "+" is added unless it is negative, so NaN also gets "+".
            if (!isFinite_(imag)) {
                s2 = android.os.StringBuilderHelper.newBuilder(s3).append(!(imag < 0.0) ? "+" : "").toString();
                s1 = android.os.StringBuilderHelper.newBuilder(s2).append(formatReal(imag)).append("*i").toString();
            } else if (Math.abs(imag) > s) {
                s2 = imag <= 0.0 ? "-" : "+";
                String s4 = android.os.StringBuilderHelper.newBuilder(s3).append(s2).toString();
                if (Math.abs(Math.abs(imag) - 1.0D) > s) {
                    s4 = android.os.StringBuilderHelper.newBuilder(s4).append(formatReal(Math.abs(imag))).toString();
                }
                s1 = (new StringBuilder()).append(s4).append("i").toString();
            } else {
                s1 = s3;
            }
        } else if (!isFinite_(imag)) {
            s1 = "";
            String s5 = s1;
            s1 = android.os.StringBuilderHelper.newBuilder(s5).append(formatReal(imag)).append("*i").toString();
        } else if (Math.abs(imag) > s) {
            s1 = "";
            String s6 = android.os.StringBuilderHelper.newBuilder(s1).append(imag > 0.0 ? "" : "-").toString();
            if (Math.abs(Math.abs(imag) - 1.0D) > s) {
                s6 = android.os.StringBuilderHelper.newBuilder(s6).append(formatReal(Math.abs(imag))).toString();
            }
            s1 = (new StringBuilder()).append(s6).append("i").toString();
        } else {
            s1 = "0";
        }
        return s1;
    }

    static {
        // INFINITY has a NaN imaginary part, which is the form isExtended checks and toString
        // prints as ∞.
        INFINITY = new Complex(Double.POSITIVE_INFINITY, Double.NaN);
        I = new Complex(0.0, 1.0);
        PI = new Complex(3.1415926535897931D);
        E = new Complex(2.718281828459045D);
        double ad[] = {
                676.52036812188509D, -1259.1392167224028D, 771.3234287776531D, -176.61502916214059D, 12.507343278686905D, -0.13857109526572012D, 9.9843695780195713E-006D, 1.5056327351493116E-007D
        };
        lanczosCoeffs = ad;
        double ad1[] = {
                -0.57721566490153287D, 0.98905599532797251D, 0.90747907608088617D, 0.98172808683440021D, 0.98199506890314531D, 0.99314911462127609D
        };
        seriesCoeffs = ad1;
    }
}
