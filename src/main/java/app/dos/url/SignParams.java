package app.dos.url;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;

import logging.Logger2;
import logging.LoggerFactory;

/** URL and parameter helpers for signing online-diagnostic requests. */
public final class SignParams {

    public static final Charset CHARSET = StandardCharsets.UTF_8;
    public static final Logger2 logger = LoggerFactory.getLogger(SignParams.class.getName());

    private SignParams() {
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static boolean matches(String regex, String s) {
        return s != null && s.matches(regex);
    }

    public static String asString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    public static String normalize(Object value) {
        return trim(asString(value));
    }

    public static String normalizeValue(String value) {
        return trim(value);
    }

    public static String buildSignParam(Object value) {
        return normalize(value);
    }

    public static Object getValue(Map<String, ?> map, String key) {
        return map == null ? null : map.get(key);
    }

    public static Object getParam(Map<String, ?> map, String key) {
        return getValue(map, key);
    }

    public static String getString(Map<String, ?> map, String key) {
        return asString(getValue(map, key));
    }

    /** Keeps the first and last keep characters and stars the rest, for logging keys. */
    public static String mask(String s, int keep) {
        if (s == null) return "null";
        if (s.length() <= keep * 2) return s.replaceAll(".", "*");
        StringBuilder sb = new StringBuilder(s.substring(0, keep));
        for (int i = keep; i < s.length() - keep; i++) sb.append('*');
        return sb.append(s.substring(s.length() - keep)).toString();
    }

    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(nullToEmpty(s), "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) sb.append(String.format(Locale.US, "%02X", b & 0xFF));
        }
        return sb.toString();
    }

    /** The path of a URL ("" when it has none or cannot be parsed). */
    public static String extractPath(String url) {
        try {
            String path = new URI(trim(url)).getRawPath();
            return path == null ? "" : path;
        } catch (Exception e) {
            return "";
        }
    }

    /** One leading and one trailing slash, and no repeated slashes: "a//b" gives "/a/b/". */
    public static String normalizePath(String path) {
        return ("/" + nullToEmpty(path) + "/").replaceAll("/{2,}", "/");
    }
}
