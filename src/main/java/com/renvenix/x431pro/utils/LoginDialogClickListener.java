/*
 * On click, shows a new LoginDialog unless the one held in the shared NetworkUtils.loginDialog
 * field is still showing, so repeated taps do not stack dialogs. The value returned by show() is
 * stored back into that shared field before the click is tracked.
 */
package com.renvenix.x431pro.utils;

import android.content.Context;
import android.view.View;

import com.renvenix.x431pro.activity.login.LoginDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class LoginDialogClickListener implements View.OnClickListener {
    public final Context context;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (NetworkUtils.loginDialog == null || !NetworkUtils.loginDialog.isShowing()) {
            NetworkUtils.loginDialog = new LoginDialog(this.context).show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public LoginDialogClickListener(Context context) {
        this.context = context;
    }
}
