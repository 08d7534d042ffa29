package chat.message;

import android.content.SharedPreferences;

/**
 * The open message session's store: its preferences keep "last_message", the time of the newest
 * saved message. There is no session until one is started, so getInstance may give null.
 */
public final class SensorFragment {

    private static SensorFragment instance;

    public final SharedPreferences prefs;

    private SensorFragment(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public static SensorFragment getInstance() {
        return instance;
    }

    public long getLastMessageTime() {
        return prefs.getLong("last_message", 0L);
    }
}
