package text;

// Stands in for the shrinker-outlined step that ends a log tag with a class's simple name.
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {}

    /** prefix followed by the simple name of cls, e.g. "HZS_" and DebugConfig give "HZS_DebugConfig". */
    public static String format(Class<?> cls, StringBuilder prefix) {
        return prefix.append(cls.getSimpleName()).toString();
    }
}
