package com.renvenix.x431pro.activity.diagnose;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import caricon.CarIconManager;

/**
 * Receives the software-list and login broadcasts CarIconFragmentForAll registers for, and reloads
 * its icons or shows its login dialog again.
 */
public final class UpdateReceiver extends BroadcastReceiver {
    public final CarIconFragmentForAll fragment;

    public UpdateReceiver(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("login".equals(action)) {
            if (fragment.loginDialog != null && fragment.loginDialog.isShowing()) {
                fragment.loginDialog.dismiss();
            }
            fragment.refreshCarData();
        } else if ("LoginActivityKeyBack".equals(action)) {
            if (fragment.loginDialog != null && !fragment.loginDialog.isShowing()) {
                fragment.loginDialog.show();
            }
        } else if ("login_change_serialno".equals(action)) {
            CarIconManager.getInstance(context).changeSerial();
        } else if ("softs_updated".equals(action) || "softs_added".equals(action)) {
            fragment.refreshCarData();
        }
    }
}
