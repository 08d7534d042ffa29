package message.xmpp;

import android.content.BroadcastReceiver;
import android.content.Context;

import app.config.Config;

/** The IM (XMPP) connection of the signed-in user and the receiver it registered. */
public final class XConnection {
    private static XConnection instance;
    public Context context;
    public BroadcastReceiver receiver;

    public static synchronized XConnection getInstance() {
        if (instance == null) {
            instance = new XConnection();
        }
        return instance;
    }

    public void disConnect() {
        Config.connected = false;
    }

    public void UnregisterReceiver() {
        if (context != null && receiver != null) {
            try {
                context.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        receiver = null;
    }

    public static synchronized void release() {
        instance = null;
    }
}
