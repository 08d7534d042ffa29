/*
 * Click handler for a DialogManager dialog. It dismisses the dialog and clears its reference. When
 * a callback is present, it opens subscription management through the shared HomePagePresenter on
 * the callback's activity. Finally it records the click for Sensors Data analytics.
 */
package com.renvenix.x431pro.utils;

import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import motor.VideoLinkHandler;

public final class DismissDialogListener implements View.OnClickListener {
    public final DialogManager.VideoLinkCallback callback;
    public final DialogManager dialog;
    public final boolean dismissOnClick;

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The constructor always sets this flag to true, so each click dismisses the dialog and
        // nulls DialogManager.dialog. That field must be non-null when the click arrives.
        if (this.dismissOnClick) {
            this.dialog.dialog.dismiss();
            this.dialog.dialog = null;
        }
        DialogManager.VideoLinkCallback videoLinkCallback = this.callback;
        if (videoLinkCallback != null) {
            // The callback must be a VideoLinkHandler, or this cast throws ClassCastException.
            VideoLinkHandler videoLinkHandler = (VideoLinkHandler) videoLinkCallback;
            // Uses the activity held by the VideoLinkHandler as the host for the subscription
            // page.
            HomePagePresenter.instance.openSubscriptionManage(videoLinkHandler.activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public DismissDialogListener(DialogManager dialogManager, DialogManager.VideoLinkCallback videoLinkCallback) {
        this.dialog = dialogManager;
        this.dismissOnClick = true;
        this.callback = videoLinkCallback;
    }
}
