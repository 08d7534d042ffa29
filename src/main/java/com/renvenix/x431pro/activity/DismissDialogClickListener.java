/*
 * Click handler that dismisses the activity's quit dialog and then reports the click to Sensors
 * Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissDialogClickListener implements View.OnClickListener {

    public final WebTXActivity.QuitCallback dialog;
    public final WebTXActivity activity;

    /**
     * Argument order is activity first, then callback.
     */
    public DismissDialogClickListener(WebTXActivity quitDialogCallback, WebTXActivity.QuitCallback dialog) {
        this.activity = quitDialogCallback;
        this.dialog = dialog;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // Acts on the activity's quitDialog field as it stands at click time, so that field must
        // be non-null by then.
        this.activity.quitDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
