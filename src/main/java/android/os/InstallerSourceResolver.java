/*
 * Static arithmetic, string and builder helpers, plus two lookups from int codes to names, with no
 * shared state. Builder helpers append to the caller's builder, and those that return a String
 * return the builder's whole content.
 */
package android.os;

import android.content.Context;
import android.widget.TextView;

import java.math.BigInteger;
import java.util.List;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;

public final class InstallerSourceResolver {

    /**
     * Row-major index: row 2, stride 10, column 3 and extra 1 give 24.
     */
    public static int computeOffset(int row, int stride, int column, int extra) {
        return row * stride + column + extra;
    }

    /**
     * Copies length bytes into destination starting at row * stride, e.g. row 2 and stride 8 start
     * at 16. The returned base + delta is unrelated to the copy but is reached only if the copy
     * succeeds, so out-of-range positions throw IndexOutOfBoundsException first.
     */
    public static int copyBytesAt(int row, int stride, byte[] source, int sourcePos, byte[] destination, int length, int base, int delta) {
        System.arraycopy(source, sourcePos, destination, row * stride, length);
        return base + delta;
    }

    /**
     * BigInteger.mod never returns a negative result, so -7 with modulus 3 gives 2. A modulus of 0
     * or less throws ArithmeticException.
     */
    public static int modWithLong(long modulus, BigInteger value) {
        return value.mod(BigInteger.valueOf(modulus)).intValue();
    }

    /**
     * "abc" with factor 4 and offset 1 gives 13.
     */
    public static int lengthTimesPlus(String value, int factor, int offset) {
        return value.length() * factor + offset;
    }

    /**
     * A null exception message is appended as the text "null".
     */
    public static String appendExceptionMessage(Exception exception, StringBuilder builder) {
        builder.append(exception.getMessage());
        return builder.toString();
    }

    /**
     * The parameters run end, then start: start chars are dropped from the front and end chars
     * from the back, so "[x]" with 1 and 1 gives "x". Overlapping counts throw
     * StringIndexOutOfBoundsException.
     */
    public static String trimSuffix(String value, int end, int start) {
        return value.substring(start, value.length() - end);
    }

    public static String concatIdentifier(String prefix, ASN1ObjectIdentifier identifier, String suffix) {
        return prefix + identifier + suffix;
    }

    public static String appendIntAndString(StringBuilder builder, int value, String suffix) {
        builder.append(value);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * The list is rendered by its toString, so [1, 2] with ';' appends "[1, 2];".
     */
    public static String appendListAndChar(StringBuilder builder, List list, char suffix) {
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * An id with no matching string resource throws Resources.NotFoundException before anything is
     * appended.
     */
    public static void appendResourceString(Context context, int resId, StringBuilder builder, String suffix) {
        builder.append(context.getResources().getString(resId));
        builder.append(suffix);
    }

    public static void appendIntCharString(StringBuilder builder, int value, char separator, String suffix) {
        builder.append(value);
        builder.append(separator);
        builder.append(suffix);
    }

    public static void appendThreeStrings(StringBuilder builder, String first, String second, String third) {
        builder.append(first);
        builder.append(second);
        builder.append(third);
    }

    /**
     * Compares by content; a null text throws NullPointerException because equals is called on it.
     */
    public static boolean textEquals(TextView view, String text) {
        return text.equals(view.getText().toString());
    }

    /**
     * 1 gives H264, 2 H265 and 3 AV1. Any other value throws NullPointerException through throw
     * null instead of returning a default.
     */
    public static String codecName(int codec) {
        if (codec == 1) {
            return "H264";
        }
        if (codec == 2) {
            return "H265";
        }
        if (codec == 3) {
            return "AV1";
        }
        throw null;
    }

    /**
     * 1 gives NONE, 2 ADDING and 3 REMOVING; anything else gives "null".
     */
    public static String changeStateName(int state) {
        return state != 1 ? state != 2 ? state != 3 ? "null" : "REMOVING" : "ADDING" : "NONE";
    }

}
