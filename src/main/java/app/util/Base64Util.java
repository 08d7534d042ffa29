package app.util;

import android.util.Base64;

/** Stand-in for the online diagnostic service's Base64 helper. */
public final class Base64Util {

    private Base64Util() {
    }

    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }

    /** The Base64 text of data, its 76-character lines ended by lineSeparator ("" for one line). */
    public static String encode(byte[] data, String lineSeparator) {
        String text = Base64.encodeToString(data, Base64.NO_WRAP);
        if (lineSeparator == null || lineSeparator.isEmpty()) {
            return text;
        }
        StringBuilder builder = new StringBuilder(text.length() + text.length() / 76 * lineSeparator.length());
        for (int i = 0; i < text.length(); i += 76) {
            builder.append(text, i, Math.min(text.length(), i + 76)).append(lineSeparator);
        }
        return builder.toString();
    }

    /** One-line Base64 in the "BASIC" alphabet, or the URL-safe one for "URL". */
    public static String encodeBase64(byte[] data, String mode) {
        int flags = "URL".equalsIgnoreCase(mode) ? Base64.NO_WRAP | Base64.URL_SAFE : Base64.NO_WRAP;
        return Base64.encodeToString(data, flags);
    }
}
