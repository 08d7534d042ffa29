package util;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/** String helpers of the online diagnostic service (null-safe checks, masking, unescaping, flags). */
public final class StringUtil2 {

    public static final Charset CHARSET = StandardCharsets.UTF_8;

    private StringUtil2() {
    }

    public static final Charset utf8Charset = CHARSET;

    public static final String LINE_SEPARATOR = System.getProperty("line.separator", "\n");

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    public static boolean isNotEmpty(String s) {
        return !isEmpty(s);
    }

    public static String nullToEmpty(String s) {
        return s == null ? "" : s;
    }

    public static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    public static boolean isBlankOrNullStr(String s) {
        return isBlank(s) || "null".equalsIgnoreCase(s.trim());
    }

    public static String toStringOrEmpty(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    public static String trim(String s) {
        return s == null ? "" : s.trim();
    }

    public static String trimToEmpty(String s) {
        return trim(s);
    }

    /** The hex digits of s with whitespace, ':' and '-' separators taken out. */
    public static String cleanHex(String s) {
        return s == null ? "" : s.replaceAll("[\\s:-]", "");
    }

    public static String normalize(String s) {
        return trim(s);
    }

    public static String normalizeUrl(String url) {
        String u = trim(url);
        return u.endsWith("?") ? u.substring(0, u.length() - 1) : u;
    }

    public static boolean parseBoolean(String s, boolean defaultValue) {
        if (isBlank(s)) return defaultValue;
        String v = s.trim();
        if ("true".equalsIgnoreCase(v) || "1".equals(v) || "yes".equalsIgnoreCase(v)) return true;
        if ("false".equalsIgnoreCase(v) || "0".equals(v) || "no".equalsIgnoreCase(v)) return false;
        return defaultValue;
    }

    public static boolean toBoolean(String s, boolean defaultValue) {
        return parseBoolean(s, defaultValue);
    }

    public static boolean isHex(String s) {
        return !isEmpty(s) && s.matches("[0-9a-fA-F]+");
    }

    public static boolean isBase64(String s) {
        return !isEmpty(s) && s.length() % 4 == 0 && s.matches("[A-Za-z0-9+/]+={0,2}");
    }

    public static String localeToString(Locale locale) {
        return locale == null ? "" : locale.toLanguageTag();
    }

    /** Keeps the first and last characters and stars the rest, for logging secrets. */
    public static String mask(String s, int keepStart, int keepEnd) {
        if (s == null) return "null";
        if (s.length() <= keepStart + keepEnd) return s.replaceAll(".", "*");
        StringBuilder sb = new StringBuilder(s.substring(0, keepStart));
        for (int i = keepStart; i < s.length() - keepEnd; i++) sb.append('*');
        return sb.append(s.substring(s.length() - keepEnd)).toString();
    }

    /** Cuts text longer than maxLength so that it ends with the ellipsis and fits maxLength. */
    public static String abbreviate(int maxLength, String ellipsis, String s) {
        if (s == null || s.length() <= maxLength) return s;
        int keep = Math.max(0, maxLength - ellipsis.length());
        return s.substring(0, keep) + ellipsis;
    }

    /** Undoes the percent-escaping of the fields of a request description. */
    public static String unescape(String s) {
        if (s == null) return null;
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    /** Undoes the percent-encoding of a reply text (a literal '+' is kept). */
    public static String decode(String s) {
        return unescape(s);
    }

    public static String toJsonString(String s) {
        return JSONObject.quote(s);
    }
}
