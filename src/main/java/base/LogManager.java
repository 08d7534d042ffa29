package base;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * Keeps the user name the app's logs are filed under; an empty name (at logout) clears it.
 */
public final class LogManager {

    private static final LogManager INSTANCE = new LogManager();

    public static LogManager getInstance() {
        return INSTANCE;
    }

    public void setUser(Context context, String userName) {
        PreferenceStore.getInstance(context).putString("log_user", userName == null ? "" : userName);
    }
}
