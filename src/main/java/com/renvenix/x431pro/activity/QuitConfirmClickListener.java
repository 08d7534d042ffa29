/*
 * Confirm-button handler for the web activity's quit dialog. It closes the dialog, finishes the
 * activity and then records the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class QuitConfirmClickListener implements View.OnClickListener {
    public final WebTXActivity activity;
    public final WebTXActivity.QuitCallback callback;

    public QuitConfirmClickListener(WebTXActivity activity, WebTXActivity.QuitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The dialog is dismissed before finish so it is not left attached to a closing activity
        // window.
        activity.quitDialog.dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
