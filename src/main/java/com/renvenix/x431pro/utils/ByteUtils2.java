/*
 * Static byte-array helpers: lowercase hex formatting, filling, copying with zero padding, and
 * reading a field that starts with a big-endian two-byte length.
 */
package com.renvenix.x431pro.utils;

public final class ByteUtils2 {
    public static String bytesToHex(byte[] data) {
        String str = "0";
        StringBuilder sb = new StringBuilder("");
        // An empty array returns "" before the loop runs; a null array throws here.
        if (data.length <= 0) {
            return "";
        }
        for (int i = 0; i < data.length; i++) {
            // Masking with 255 maps signed bytes to 0..255, so -1 is formatted as ff rather than
            // ffffffff.
            int value = data[i] & 255;
            // Values under 16 are appended to a builder seeded with "0"; Integer.toHexString alone
            // would give them a single digit.
            String lable = value < 16 ? android.os.TextFormatHelper.appendHex(value, android.os.StringBuilderHelper.newBuilder(str)) : Integer.toHexString(value);
            sb.append(lable);
        }
        return sb.toString();
    }

    public static void fillBytes(byte[] data, byte value, int size) {
        // Only the first size slots are written; a size larger than data.length throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < size; i++) {
            data[i] = value;
        }
    }

    // Copies at most size bytes of src into dest at offset and zero-fills the rest up to size
    public static void copyPadded(byte[] dest, int offset, byte[] src, int size) {
        int srcOffset = 0;
        int index = 0;
        int length = src.length - 0;
        // Example: a 3-byte src with size 5 copies 3 bytes and writes zeros at offset+3 and
        // offset+4, while an 8-byte src with size 5 copies only its first 5 bytes.
        if (length > size) {
            length = size;
        }
        int padIndex = length;
        while (index < length) {
            dest[offset + index] = src[index + srcOffset];
            index++;
        }
        while (padIndex < size) {
            dest[offset + padIndex] = 0;
            padIndex++;
        }
    }

    // Reads a big-endian two-byte length at offset and copies the payload that follows it into out
    public static int parseTwoByteValue(byte[] data, int offset, int end, byte[] out, int outSize) {
        byte zero = 0;
        // A return of 0 means nothing was consumed: zero outSize, or fewer than two bytes before
        // end.
        if (outSize == 0) {
            return 0;
        }
        if (end - offset < 2) {
            return 0;
        }
        int length = zero | ((data[offset + 0] & 255) << 8) | (data[offset + 1] & 255);
        // The declared payload must fit between offset+2 and end; otherwise 0 is returned and out
        // is left untouched.
        if (end - (offset + 2) < length) {
            return 0;
        }
        int limit = Math.min(outSize, out.length);
        int copyLength = length - 1 <= limit ? length - 1 : limit;
        System.arraycopy(data, offset + 2, out, 0, Math.max(copyLength, 0));
        // The result is the full field width, the length plus the two prefix bytes, so a caller
        // can advance offset by it.
        return length + 2;
    }
}
