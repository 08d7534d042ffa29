package app.helper;

import android.content.IntentFilter;

/** Small builders the settings pages share. */
public final class StringFormatter {

    private StringFormatter() {
    }

    /** A filter of the one broadcast action given. */
    public static IntentFilter newFilter(String action) {
        return new IntentFilter(action);
    }
}
