/*
 * Handles the "login_change_serialno" broadcast for the outer SelectionFragment. It copies the
 * serial number stored in preferences into the fragment and asks the fragment to set up its serial
 * state again.
 */
package ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceStore;

public final class SerialNoReceiver extends BroadcastReceiver {
    //外层类的引用
    public final SelectionFragment outerFragment;

    public SerialNoReceiver(SelectionFragment fragment) {
        this.outerFragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(SerialNoReceiver.this, context, intent);

        // Broadcasts are ignored while the fragment is not added.
        if (!outerFragment.isAdded()) {
            return;
        }

        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            String lastSerialNo = PreferenceStore.getInstance(outerFragment.mContext).getString("serialNo");
            // The stored value, even a null one, replaces the field when the two differ;
            // initSerialNo runs on every matching broadcast, whether or not the value changed.
            if (outerFragment.serialNo == null || !outerFragment.serialNo.equals(lastSerialNo)) {
                outerFragment.serialNo = lastSerialNo;
            }
            outerFragment.initSerialNo();
        }
    }
}
