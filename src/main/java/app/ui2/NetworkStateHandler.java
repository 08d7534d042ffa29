/*
 * Mirrors connectivity changes into the owning ConnectHelper. When a network becomes available its
 * action button is enabled and networkAvailable is set true; on loss both are reversed.
 */
package app.ui2;

import android.net.NetworkInfo;
import android.os.Looper;

public final class NetworkStateHandler extends qa.NetworkChangeHandler {
    public final ConnectHelper owner;

    public NetworkStateHandler(ConnectHelper connectHelper, Looper looper) {
        super(looper);
        this.owner = connectHelper;
    }

    @Override
    public final void onNetworkAvailable() {
        this.owner.actionButton.setEnabled(true);
        this.owner.networkAvailable = true;
    }

    @Override
    public final void onNetworkLost(NetworkInfo networkInfo) {
        this.owner.actionButton.setEnabled(false);
        this.owner.networkAvailable = false;
    }
}
