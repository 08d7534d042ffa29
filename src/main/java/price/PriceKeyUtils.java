package price;

import java.util.Locale;

/** Keys of the software price map: the soft id, trimmed and upper-cased. */
public final class PriceKeyUtils {
    private PriceKeyUtils() {
    }

    public static String toPriceKey(String softId) {
        return softId == null ? "" : softId.trim().toUpperCase(Locale.ROOT);
    }
}
