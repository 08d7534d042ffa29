/*
 * Callback contract that hands over a Bundle together with its key.
 */
package app.callback;

import android.os.Bundle;

public interface BundleReceiver {
    void onBundleReceived(String key, Bundle bundle);
}
