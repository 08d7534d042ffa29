/*
 * Listens for "login_change_serialno" on behalf of SoftwareStatusFragment. It takes the serial
 * number saved in preferences as the new selection and reloads the active serial list, which also
 * starts a new data request.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

public final class SoftwareSerialReceiver extends BroadcastReceiver {
    public final SoftwareStatusFragment fragment;

    public SoftwareSerialReceiver(SoftwareStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(SoftwareSerialReceiver.this, context, intent);

        // Broadcasts are ignored while the fragment is not added, so no view work runs against a
        // detached fragment.
        if (!fragment.isAdded()) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            String serialNoNew = PreferenceStore.getInstance(fragment.mContext).getString("serialNo");
            // A null stored value also replaces the selection; loadSerialNos then finds the
            // selection empty and falls back to the first active serial.
            if (fragment.selectedSerialNo == null || !fragment.selectedSerialNo.equals(serialNoNew)) {
                fragment.selectedSerialNo = serialNoNew;
            }
            fragment.loadSerialNos();
        }
    }
}
