/*
 * Message dialog whose confirm button runs the base handling and then, if LoginHelper.requireLogin
 * passes, sends the show_update broadcast through the HomePagePresenter's activity.
 */
package app.diagnose.ui2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.dialog.MessageDialog;
import app.device2.LoginHelper;
import com.renvenix.x431pro.activity.HomePagePresenter;

public final class ShowUpdateDialog extends MessageDialog {
    public final HomePagePresenter actions;
    public final Activity activity;

    public ShowUpdateDialog(HomePagePresenter u2_, Context context, Activity activity) {
        super(context);
        this.actions = u2_;
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(View view) {
        super.onConfirmClick(view);
        // Login is checked against the constructor's activity, but the broadcast goes out from the
        // presenter's activity.
        if (LoginHelper.requireLogin(this.activity, 1)) {
            this.actions.activity.sendBroadcast(new Intent("show_update"));
        }
    }

    @Override
    public void onCancelClick(View view) {
        super.onCancelClick(view);
    }
}
