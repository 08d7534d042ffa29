package upgradeui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

// Stand-in for the upgrade fragment's receiver: login/serial changes reload the list, logout
// clears it, screen-off and system-dialog closing drop the filter popup.
public final class UpgradeReceiver extends BroadcastReceiver {
    public final UpgradeFragment fragment;

    public UpgradeReceiver(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals("logout")) {
            fragment.handler.obtainMessage(13, 0, 0).sendToTarget();
        } else if (action.equals("login") || action.equals("login_and_change_serialno") || action.equals("need_refresh_upgradefragment")) {
            fragment.reloadData();
            // Same path as the reload event: loads the list for the (new) serial number.
            fragment.onEventReceived(this, 146);
        } else if (action.equals(Intent.ACTION_SCREEN_OFF) || action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            if (fragment.dataLoader != null && fragment.dataLoader.popup != null && fragment.dataLoader.popup.isShowing()) {
                fragment.dataLoader.popup.dismiss();
            }
        }
    }
}
