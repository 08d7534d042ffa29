package app.upgrade;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes a renewal/upgrade reminder once an upgrade or a card payment has succeeded. */
public final class RemindDismissReceiver extends BroadcastReceiver {
    public final Dialog dialog;

    public RemindDismissReceiver(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
