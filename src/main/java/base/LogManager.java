package base;

import android.app.Activity;
import android.content.Context;

import app.util2.CoreUtils;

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

    /** Notes in the log that the named page of the activity has closed. */
    public void release(Activity activity, String pageName) {
        CoreUtils.logInfo("PageLog", pageName + " closed" + (activity == null ? "" : " in " + activity.getClass().getSimpleName()));
    }
}
