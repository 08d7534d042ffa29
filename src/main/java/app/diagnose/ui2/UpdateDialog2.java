/*
 * Message dialog whose confirm button, after the base handling, calls LoginHelper.requireLogin
 * with the activity and 1. Only when that returns true does it send a "show_update" broadcast from
 * the owner's activity. Cancel defers entirely to the base dialog.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import app.device2.LoginHelper;

public final class UpdateDialog2 extends MessageDialog {
    public final CarPriceDataHolder owner;
    public final Activity activity;

    public UpdateDialog2(CarPriceDataHolder owner, Context context, Activity activity) {
        super(context);
        this.owner = owner;
        this.activity = activity;
    }

    @Override
    public final void onConfirm(View view) {
        // Base confirm handling runs first, whatever the login check returns.
        super.onConfirm(view);
        boolean result = LoginHelper.requireLogin(activity, 1);
        if (result) {
            Intent intent = new Intent("show_update");
            owner.getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public final void onCancel(View v) {
        super.onCancel(v);
    }
}
