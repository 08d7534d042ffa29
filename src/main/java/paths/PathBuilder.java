package paths;

import android.os.Bundle;

import com.renvenix.x431pro.utils.StorageUtils;

/**
 * Stands in for the app's small path and bundle helper: file paths under the data folder and
 * one-entry argument bundles.
 */
public final class PathBuilder {

    private PathBuilder() {}

    /** Appends the data folder and then name to builder; returns the path. */
    public static String buildPath(StringBuilder builder, String name) {
        return builder.append(StorageUtils.getDataDir()).append(name).toString();
    }

    public static Bundle bundleOf(String key, String value) {
        Bundle bundle = new Bundle();
        bundle.putString(key, value);
        return bundle;
    }
}
