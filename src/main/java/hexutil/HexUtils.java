/*
 * Converts between byte arrays and hex text, and packs ints and shorts into big-endian byte
 * arrays. A static block fills two tables once when the class loads. hexStrings maps each byte
 * value 0–255 to two lowercase digits and is used by toHexPrefix. hexValues maps ASCII character
 * codes below 127 to digit values and is used by fromHex.
 */
package hexutil;

import android.os.StringConcatHelper;
import android.os.TokenNameMapper;

public final class HexUtils {
    public static final byte[] hexValues;
    public static final String[] hexStrings = new String[256];

    static {
        // Single-digit values are padded to two characters, so 10 gives "a" and is stored as "0a".
        for (int i = 0; i < 256; i++) {
            String hexString = Integer.toHexString(i);
            if (hexString.length() < 2) {
                hexStrings[i] = StringConcatHelper.concat("0", hexString);
            } else {
                hexStrings[i] = hexString;
            }
        }
        hexValues = new byte[127];
        for (int i2 = 0; i2 < 127; i2 = (byte) (i2 + 1)) {
            // Upper-case digits are looked up first, then lower-case ones. Any character that is
            // not a hex digit stays at -1.
            int index = "0123456789ABCDEF".indexOf(i2);
            if (index == -1) {
                index = "0123456789abcdef".indexOf(i2);
            }
            hexValues[i2] = (byte) index;
        }
    }

    /** Hex text of the string's UTF-8 bytes. */
    public static String encode(String text) {
        return toHex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes == null) {
            return sb.toString();
        }
        for (int i = 0; i < bytes.length; i++) {
            StringBuilder sb2 = new StringBuilder();
            int i2 = bytes[i] & 255;
            String hex = TokenNameMapper.appendHexInt(i2, sb2, " ");
            if (hex.length() == 2) {
                hex = StringConcatHelper.concat("0", hex);
            }
            sb.append(hex);
        }
        return sb.toString();
    }

    public static String toHexPrefix(byte[] bytes, int i) {
        StringBuilder sb = new StringBuilder();
        // A null or empty array, or a count larger than the array, gives an empty string.
        if (bytes == null || bytes.length <= 0 || 0 + i > bytes.length) {
            return "";
        }
        for (int i2 = 0; i2 < i; i2++) {
            int i3 = bytes[i2] & 255;
            sb.append(hexStrings[i3]);
        }
        return sb.toString();
    }

    public static byte[] fromHex(String str) {
        if (str == null || str.equals("")) {
            return new byte[0];
        }
        // Input is upper-cased and its length halved, so an odd trailing character is ignored. For
        // example, "1f" becomes "1F", giving (1 << 4) | 15 = 31.
        String upper = str.toUpperCase();
        int length = upper.length() / 2;
        char[] chars = upper.toCharArray();
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int i2 = i * 2;
            bytes[i] = (byte) (hexValues[chars[i2 + 1]] | (hexValues[chars[i2]] << 4));
        }
        return bytes;
    }

    public static byte[] intToBytes(int i) {
        byte[] bytes = new byte[4];
        int i2 = 0;
        for (int i3 = 0; i3 < 4; i3 = (byte) (i3 + 1)) {
            // The shift grows by 8 on each pass while the write index moves backward, so
            // 0x01020304 becomes {1, 2, 3, 4}.
            bytes[3 - i3] = (byte) (i >> i2);
            i2 = (byte) (i2 + 8);
        }
        return bytes;
    }

    public static byte[] shortToBytes(short s) {
        // The high byte comes first, so 0x0102 becomes {1, 2}.
        return new byte[]{(byte) (s >> 8), (byte) (s >> 0)};
    }
}
