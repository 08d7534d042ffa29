package format;

/** Stands in for the shrinker-outlined step that appends a value and a suffix to a builder. */
public final class ActivityNameFormatter {
    private ActivityNameFormatter() {
    }

    public static String formatTime(StringBuilder sb, long value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
