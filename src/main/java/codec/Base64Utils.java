package codec;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 text helper for cached files, tokens and upload fields (UTF-8 text in, Base64 text out).
 */
public final class Base64Utils {

    private Base64Utils() {}

    /** Nothing to prepare: the codec is android.util.Base64, ready at any time. */
    public static void init() {
    }

    public static String encode(String text) {
        if (text == null) {
            return null;
        }
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /** Decodes standard or URL-safe Base64 (as in token payloads); null when it is not Base64. */
    public static String decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(text.trim().replace('-', '+').replace('_', '/'), Base64.DEFAULT);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
