/*
 * Reloads an ErrorManagementFragment when the login_change_serialno broadcast announces a new
 * serial number. It reads serialNo from the fragment's prefs. Only a non-null value that differs
 * from currentSerialNo is stored, then the fragment is reset and reloaded, shown as loading, and
 * request 10000 is issued.
 */
package app.correction2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.dialog.LoadingDialog;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LoginSerialReceiver extends BroadcastReceiver {
    public final ErrorManagementFragment fragment;
    
    public LoginSerialReceiver(final ErrorManagementFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            final String string = this.fragment.prefs.getString("serialNo");
            // A repeated broadcast carrying the same serial does nothing, so no duplicate request
            // is fired.
            if (string != null && !string.equals(this.fragment.currentSerialNo)) {
                final ErrorManagementFragment fragment = this.fragment;
                fragment.currentSerialNo = string;
                fragment.resetState();
                fragment.reloadData();
                LoadingDialog.showLoading(fragment.mContext);
                fragment.request(10000);
            }
        }
    }
}
