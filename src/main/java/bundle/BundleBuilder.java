package bundle;

import android.os.Bundle;

/**
 * Builds argument bundles.
 */
public final class BundleBuilder {

    private BundleBuilder() {}

    public static Bundle of(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
