package qa;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

/**
 * Tells its subclass on its looper whether the tablet is online: at once when watching starts, then on every
 * connectivity change until it stops.
 */
public abstract class NetworkChangeHandler extends Handler {

    private BroadcastReceiver receiver;

    public NetworkChangeHandler(Looper looper) {
        super(looper);
    }

    public abstract void onNetworkAvailable();

    public abstract void onNetworkLost(NetworkInfo networkInfo);

    public void watch(Context context) {
        final ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                post(() -> report(manager.getActiveNetworkInfo()));
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        post(() -> report(manager.getActiveNetworkInfo()));
    }

    public void stopWatching(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    private void report(NetworkInfo info) {
        if (info != null && info.isConnected()) {
            onNetworkAvailable();
        } else {
            onNetworkLost(info);
        }
    }
}
