package common;

import frame.HexTable;

public final class FrameUtil {
    /**
     * "00".."FF", indexed by the unsigned byte value.
     */
    public static final String[] STRING_TABLE = HexTable.HEX_STRINGS;

    /** The value of one hex digit ("0".."9", "A".."F"), or -1 for any other char. */
    public static int hexDigit(char c) {
        return "0123456789ABCDEF".indexOf(c);
    }

    public static String toHex(byte[] bytes) {
        return toHexRange(bytes, 0, bytes.length);
    }

    /**
     * Bytes from index from (inclusive) to to (exclusive) as uppercase hex, two digits each.
     */
    public static String toHexRange(byte[] bytes, int from, int to) {
        StringBuilder sb = new StringBuilder((to - from) * 2);
        for (int i = from; i < to; i++) {
            sb.append(STRING_TABLE[bytes[i] & 0xFF]);
        }
        return sb.toString();
    }
}
