package format;

import android.content.IntentFilter;

/** Stands in for the shrinker's shared helpers used by the report and register screens. */
public final class StringFormatter {
    private StringFormatter() {
    }

    public static IntentFilter newIntentFilter(String action) {
        return new IntentFilter(action);
    }

    public static String formatFlag(String label, boolean flag) {
        return label + flag;
    }
}
