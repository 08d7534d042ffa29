/*
 * A message dialog whose confirm action first runs the base handling and then checks login through
 * LoginHelper.requireLogin with code 1. Only when that returns true does it broadcast a
 * "show_update" intent from the owner fragment's activity. Cancel runs only the base behaviour.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import app.device2.LoginHelper;

public final class UpdateDialog extends MessageDialog {
    public final Activity hostActivity;
    public final CarIconFragment owner;

    public UpdateDialog(CarIconFragment carIconFragment, Context context, Activity activity) {
        super(context);
        owner = carIconFragment;
        hostActivity = activity;
    }

    @Override
    public final void onConfirm(View view) {
        super.onConfirm(view);
        if (LoginHelper.requireLogin(hostActivity, 1)) {
            final Intent intent = new Intent("show_update");
            owner.getActivity().sendBroadcast(intent);
        }
    }

    @Override
    public final void onCancelClick(View view) {
        super.onCancelClick(view);
    }
}
