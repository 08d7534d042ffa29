package bundles;

import android.os.Bundle;

/** Builds a Bundle of string extras from key, value pairs. */
public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle bundleOf(String... keysAndValues) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        }
        return bundle;
    }
}
