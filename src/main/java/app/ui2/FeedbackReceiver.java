/*
 * Broadcast receiver tied to a FeedbackActivity. On a login_change_serialno action it copies the
 * stored serial number into the activity, reloads the activity's serial number list and refreshes
 * its current fragment. Other actions are ignored, and so is any broadcast that arrives while the
 * activity is finishing.
 */
package app.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

public final class FeedbackReceiver extends BroadcastReceiver {
    public final FeedbackActivity activity;

    public FeedbackReceiver(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Returns early once the activity is finishing, so no reload or refresh runs on a closing
        // screen.
        if (activity.isFinishing()) {
            return;
        }
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login_change_serialno")) {
            String serialNo = PreferenceStore.getInstance(activity.activity).getString("serialNo");
            // After this step activity.serialNo always equals the stored value, whether it was
            // null, different or already equal.
            if (activity.serialNo == null || !activity.serialNo.equals(serialNo)) {
                activity.serialNo = serialNo;
            }
            activity.loadSerialNos();
            activity.refreshCurrentFragment();
        }
    }
}
