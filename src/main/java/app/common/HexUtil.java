/*
 * Converts between bytes and hexadecimal text and reads little-endian unsigned integers from byte
 * arrays. A static initializer fills two lookup tables once, at class load: a two-character
 * lowercase string for each byte value, which toHex uses, and per-character digit values built
 * through digitValue. The readers take bytes from the given offset without bounds checks, so
 * callers must supply enough bytes.
 */
package app.common;

import android.os.StringConcatHelper;

public final class HexUtil {

    public static final String hexStrings[] = new String[256];
    /**
     * Indexed by character codes 0 to 126: only '0'-'9' and 'A'-'F' map to 0-15, and every other
     * character, including lowercase letters, maps to -1.
     */
    public static final byte digitValues[] = new byte[127];
    public static String empty;

    static {
        for (int x = 0; x < 256; ++x) {
            final String s = Integer.toHexString(x);
            if (s.length() < 2) {
                hexStrings[x] = StringConcatHelper.concat("0", s);
            } else {
                hexStrings[x] = s;
            }
            if (x < digitValues.length) {
                digitValues[x] = digitValue(x);
            }
        }
        empty = "";
    }

    public static String toHex(final byte[] arr) {
        final String retVal;
        if (arr == null) {
            retVal = "";
        } else {
            final int offset = 0;
            final int length = arr.length;
            StringBuilder ret = new StringBuilder();
            if ((arr.length > 0) && (offset + length <= arr.length)) {
                for (int x = offset; x < offset + length; ++x) {
                    // Masking maps a negative byte into 0-255, so byte -1 becomes index 255 and
                    // appends "ff".
                    ret.append(hexStrings[arr[x] & 0xFF]);
                }
                retVal = ret.toString();
            } else {
                retVal = "";
            }
        }
        return retVal;
    }

    /** The value 0-15 of a hex digit of either case. */
    public static int digit(char c) {
        int value = Character.digit(c, 16);
        if (value < 0) {
            throw new IllegalArgumentException("not a hex digit: " + c);
        }
        return value;
    }

    public static byte digitValue(int c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    public static long readUInt32LE(final byte[] arr, final int off) {
        // Bytes 01 02 00 00 give 0x0201, which is 513; a long holds results up to 4294967295
        // without going negative.
        long retVal = (arr[off] & 0xFF);
        for (int x = 1; x < 4; ++x) {
            retVal |= ((long) (arr[off + x] & 0xFF)) << (x * 8);
        }
        return retVal;
    }

    public static int readUInt16LE(final byte[] arr, final int off) {
        return (arr[off] & 0xFF) | ((arr[off + 1] & 0xFF) << 8);
    }
}
