package launch;

import android.app.Activity;

import prefs.ActivityStack;

/**
 * Screen start-up bookkeeping.
 */
public final class ActivityLaunchHelper {

    private ActivityLaunchHelper() {}

    /** Records a created screen in the ActivityStack; BaseActivity.onDestroy removes it. */
    public static void onCreate(Activity activity) {
        ActivityStack.getInstance().add(activity);
    }
}
