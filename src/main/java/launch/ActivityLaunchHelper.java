package launch;

import android.app.Activity;
import android.content.Context;

import prefs.ActivityStack;
import prefs.PreferenceStore;

/**
 * Screen start-up bookkeeping.
 */
public final class ActivityLaunchHelper {

    private ActivityLaunchHelper() {}

    /** Records a created screen in the ActivityStack; BaseActivity.onDestroy removes it. */
    public static void onCreate(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }

    /** MasterAppHomeReceiver ignores the home intent while this is set. */
    public static void setHomePageActive(Context context, boolean active) {
        PreferenceStore.getInstance(context).putBoolean("isHomePageActivityForeground", active);
    }
}
