package broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** Broadcasts that stay inside the app, between its pages. */
public final class LocalBroadcast {
    private static LocalBroadcast instance;
    private final LocalBroadcastManager manager;

    private LocalBroadcast(Context context) {
        manager = LocalBroadcastManager.getInstance(context.getApplicationContext());
    }

    public static synchronized LocalBroadcast getInstance(Context context) {
        if (instance == null) {
            instance = new LocalBroadcast(context);
        }
        return instance;
    }

    public boolean sendBroadcast(Intent intent) {
        return manager.sendBroadcast(intent);
    }

    public boolean send(Intent intent) {
        return sendBroadcast(intent);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }
}
