package text;

/**
 * Text checks used by the order queries.
 */
public final class TextHelper {
    private TextHelper() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
