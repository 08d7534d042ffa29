package app.publish;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.x431pro.activity.GDApplication;

/** Publishes the app's JSON messages (a title button's index, data_type 7) to its receivers in the app: ACTION_MESSAGE, the text under "message". */
public final class MessagePublisher {
    public static final String ACTION_MESSAGE = "com.renvenix.publish.MESSAGE";
    private static MessagePublisher instance;

    public static synchronized MessagePublisher getInstance() {
        if (instance == null) {
            instance = new MessagePublisher();
        }
        return instance;
    }

    public void publish(String message) {
        LocalBroadcastManager.getInstance(GDApplication.appContext)
                .sendBroadcast(new Intent(ACTION_MESSAGE).putExtra("message", message));
    }
}
