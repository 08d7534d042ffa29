package intents;

import android.content.IntentFilter;

/**
 * Intent helpers.
 */
public final class ActivityNameFormatter {

    private ActivityNameFormatter() {}

    public static void addActions(IntentFilter filter, String... actions) {
        for (String action : actions) {
            filter.addAction(action);
        }
    }
}
