package text;

/**
 * Stand-in for the string-building helpers the compiler generated for concatenations: each starts
 * a StringBuilder with the given parts so the caller can append more.
 */
public final class StringFormatter {

    private StringFormatter() {
    }

    public static StringBuilder concat(String prefix, Object value) { return new StringBuilder(prefix).append(value); }
    public static StringBuilder format(String prefix, boolean value) { return new StringBuilder(prefix).append(value); }
    public static StringBuilder builderOf(String first, String second) { return new StringBuilder(first).append(second); }
    public static StringBuilder newBuilder(String first, String second) { return new StringBuilder(first).append(second); }

    public static StringBuilder appendAll(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    /** Appends the last field and the closing character, and returns the finished text. */
    public static String appendFieldEnd(StringBuilder sb, String value, char end) {
        return sb.append(value).append(end).toString();
    }
}
