package labels;

import java.util.HashMap;
import java.util.Map;

/**
 * Dialog titles by config key. The tree holds no titles for the keys, so the table is empty and
 * every key has no title (null).
 */
public final class KeyTitles {
    private static final Map<Integer, String> TITLES = new HashMap<>();

    private KeyTitles() {
    }

    public static String titleOf(int key) {
        return TITLES.get(key);
    }
}
