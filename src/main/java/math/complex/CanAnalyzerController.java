package math.complex;

/** Stand-in for the digit formatter of Complex: a non-negative number written in a base with a given count of digits. */
public final class CanAnalyzerController {

    public static String formatMantissa(double value, int base, int digits) {
        double whole = Math.floor(value);
        double fraction = value - whole;
        StringBuilder out = new StringBuilder(Long.toString((long) whole, base));
        int left = whole == 0 ? digits : digits - out.length();
        if (left > 0 && fraction > 0) {
            out.append('.');
            for (int i = 0; i < left && fraction > 0; i++) {
                fraction *= base;
                int digit = (int) fraction;
                out.append(Character.forDigit(digit, base));
                fraction -= digit;
            }
            int end = out.length();
            while (out.charAt(end - 1) == '0') {
                end--;
            }
            out.setLength(out.charAt(end - 1) == '.' ? end - 1 : end);
        }
        return out.toString();
    }
}
