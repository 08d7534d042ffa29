package app.ui2;

import android.content.Context;
import android.os.Looper;
import android.view.View;

/** Keeps a page's action, which needs the server, enabled only while the tablet is online (NetworkStateHandler). */
public final class ConnectHelper {
    public final View actionButton;
    public boolean networkAvailable;
    public final NetworkStateHandler handler;

    public ConnectHelper(Context context, View actionButton) {
        this.actionButton = actionButton;
        this.handler = new NetworkStateHandler(this, Looper.getMainLooper());
        handler.watch(context);
    }
}
