/*
 * Rebuilds the ADAS activity's fragments and views when a login_change_serialno broadcast arrives,
 * after first passing the broadcast to the analytics tracker.
 */
package ui.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvenix.x431pro.activity.ADAS.AdasActivityNew;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class SerialNoChangeReceiver extends BroadcastReceiver {
    public final AdasActivityNew activity;

    public SerialNoChangeReceiver(AdasActivityNew adasActivityNew) {
        activity = adasActivityNew;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // A finishing activity is left untouched, and the rebuild is also skipped while viewPager
        // is still null.
        if (activity.isFinishing()) {
            return;
        }
        String action = intent.getAction();
        Log.e("msp", "action:" + action);
        // The action is compared ignoring case, so LOGIN_CHANGE_SERIALNO matches as well; all
        // other actions are only logged.
        if (action.equalsIgnoreCase("login_change_serialno")) {
            if (activity.viewPager != null) {
                activity.initFragments();
                activity.initView();
            }
        }
    }
}
