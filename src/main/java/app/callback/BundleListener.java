/*
 * Callback contract that is notified when a keyed Bundle changes and when a reset happens.
 */
package app.callback;

import android.os.Bundle;

public interface BundleListener {
    void onBundleChanged(String key, Bundle bundle);

    void onReset();
}
