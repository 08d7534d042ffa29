package naming;

/** Builds log tags: the given prefix followed by the class's simple name. */
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {}

    public static String format(Class<?> cls, StringBuilder prefix) {
        return prefix.append(cls.getSimpleName()).toString();
    }

    /** The activity's text followed by message, as in "X must implement Y". */
    public static String build(Object activity, StringBuilder builder, String message) {
        return builder.append(activity).append(message).toString();
    }

    /** The activity's text followed by the message, built in sb. */
    public static String appendName(Object activity, StringBuilder sb, String message) {
        return sb.append(activity).append(message).toString();
    }
}
