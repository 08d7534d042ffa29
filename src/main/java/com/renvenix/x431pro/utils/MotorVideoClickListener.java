/*
 * Button handler for a dialog owned by DialogManager. It first dismisses the manager's current
 * dialog. Then, if a callback is given, it reads the "motor_video" config value (with a built-in
 * fallback) and opens it with an ACTION_VIEW intent started from the callback's activity. The
 * callback is cast to VideoLinkHandler, so it must be one.
 */
package com.renvenix.x431pro.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import motor.VideoLinkHandler;

public final class MotorVideoClickListener implements View.OnClickListener {
    public final DialogManager dialogManager;
    public final boolean dismissOnClick;
    public final DialogManager.VideoLinkCallback callback;

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (dismissOnClick) {
            // dismissOnClick is always true, because the only constructor sets it. The dialog
            // field is used without a null check, so the click must arrive while the manager still
            // holds a dialog.
            dialogManager.dialog.dismiss();
            dialogManager.dialog = null;
        }
        if (callback != null) {
            DialogManager.VideoLinkCallback videoLinkHandler = callback;
            String videoLink = NetworkUtils.getConfigValue(((VideoLinkHandler) videoLinkHandler).activity, "motor_video", "https://www.youtube.com/watch?v=c1Y_-B2XcMw");
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(videoLink));
            ((VideoLinkHandler) videoLinkHandler).activity.startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public MotorVideoClickListener(DialogManager dialogManager, DialogManager.VideoLinkCallback videoLinkCallback) {
        this.dialogManager = dialogManager;
        this.dismissOnClick = true;
        this.callback = videoLinkCallback;
    }
}
