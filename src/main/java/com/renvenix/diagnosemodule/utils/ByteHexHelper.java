package com.renvenix.diagnosemodule.utils;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stand-in for the diagnose module's hex helper: conversions between bytes, hex text, decimal and
 * binary text, and the length and XOR check fields of connector frames.
 */
public final class ByteHexHelper {

    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private ByteHexHelper() {
    }

    public static String bytesToHexStringWithSearchTable(byte[] bytes, int offset, int length) {
        if (bytes == null) return "";
        char[] out = new char[length * 2];
        for (int i = 0; i < length; i++) {
            int b = bytes[offset + i] & 0xFF;
            out[i * 2] = HEX[b >>> 4];
            out[i * 2 + 1] = HEX[b & 0x0F];
        }
        return new String(out);
    }

    public static String bytesToHexString(byte[] bytes) {
        return bytes == null ? "" : bytesToHexStringWithSearchTable(bytes, 0, bytes.length);
    }

    public static String byte2hex(byte[] bytes) { return bytesToHexString(bytes); }

    public static String byteToHexString(byte b) { return bytesToHexStringWithSearchTable(new byte[]{b}, 0, 1); }

    public static int byteToInt(byte b) { return b & 0xFF; }

    /** "0A1B" to {0x0A, 0x1B}; spaces are ignored and an odd last digit is dropped. */
    public static byte[] hexStringToBytes(String hex) {
        if (hex == null) return new byte[0];
        String s = hex.replace(" ", "");
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(s.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /** The first byte of the hex text. */
    public static byte hexStringToByte(String hex) {
        byte[] bytes = hexStringToBytes(hex);
        return bytes.length == 0 ? 0 : bytes[0];
    }

    /** Each byte of the hex text as eight binary digits. */
    public static String hexString2binaryString(String hex) {
        StringBuilder sb = new StringBuilder();
        for (byte b : hexStringToBytes(hex)) {
            String bits = Integer.toBinaryString(b & 0xFF);
            sb.append("00000000", bits.length(), 8).append(bits);
        }
        return sb.toString();
    }

    public static String hexToBinaryStr(String hex) { return hexString2binaryString(hex); }

    /** A decimal value as eight binary digits. */
    public static String tenToBinaryStr(String decimal) {
        return hexString2binaryString(intToHexBytes(decimal));
    }

    /** Hex bytes read as ASCII text. */
    public static String parseAscii(String hex) {
        return new String(hexStringToBytes(hex), StandardCharsets.US_ASCII);
    }

    private static String hex(long value, int bytes) {
        String s = Long.toHexString(value & ((1L << (bytes * 8)) - 1)).toUpperCase(Locale.ROOT);
        StringBuilder sb = new StringBuilder();
        for (int i = s.length(); i < bytes * 2; i++) sb.append('0');
        return sb.append(s).toString();
    }

    private static long decimal(String value) {
        return value == null || value.trim().isEmpty() ? 0 : Long.parseLong(value.trim());
    }

    public static byte intToHexByte(int value) { return (byte) value; }
    public static String intToTwoHexString(int value) { return hex(value, 1); }
    public static String intToHexBytes(String decimal) { return hex(decimal(decimal), 1); }
    public static byte[] intToHexBytes(int value) { return new byte[]{(byte) value}; }
    public static String intToTwoHexBytes(String decimal) { return hex(decimal(decimal), 2); }
    public static String intToTwoHexBytes(int value) { return hex(value, 2); }
    public static String intToFourHexBytes(String decimal) { return hex(decimal(decimal), 4); }
    public static String intPackLength(String decimal) { return hex(decimal(decimal), 2); }

    /** The byte count of a hex text as a two byte length field. */
    public static String packLength(String hex) {
        return hex(hex == null ? 0 : hex.replace(" ", "").length() / 2, 2);
    }

    /** XOR of all bytes of the given frame parts, as one hex byte. */
    public static String packVerify(String... parts) {
        int check = 0;
        for (String part : parts) {
            for (byte b : hexStringToBytes(part)) check ^= b & 0xFF;
        }
        return hex(check, 1);
    }
}
