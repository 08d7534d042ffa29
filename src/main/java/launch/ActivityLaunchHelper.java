package launch;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.MainActivity;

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

    /** True while the top screen is hosted by MainActivity, so new screens open inside it too. */
    public static boolean isEnabled() {
        Activity current = ActivityStack.getInstance().getCurrentActivity();
        return current != null && current.getParent() instanceof MainActivity;
    }

    /** Opens the intent's screen as a child of the hosting MainActivity, or as a plain activity. */
    public static void launch(Context context, Intent intent) {
        Activity host = context instanceof Activity ? (Activity) context : ActivityStack.getInstance().getCurrentActivity();
        if (host != null && !(host instanceof MainActivity)) {
            host = host.getParent();
        }
        if (host instanceof MainActivity && intent.getComponent() != null) {
            try {
                ((MainActivity) host).openActivity(Class.forName(intent.getComponent().getClassName()), intent);
                return;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** MasterAppHomeReceiver ignores the home intent while this is set. */
    public static void setHomePageActive(Context context, boolean active) {
        PreferenceStore.getInstance(context).putBoolean("isHomePageActivityForeground", active);
    }

    /** Shows or hides the title menu of the screen the context belongs to. */
    public static void setMenuVisible(Context context, boolean visible) {
        if (context instanceof com.renvenix.x431pro.activity.BaseActivity) {
            ((com.renvenix.x431pro.activity.BaseActivity) context).setRightButtonsVisible(visible);
        }
    }
}
