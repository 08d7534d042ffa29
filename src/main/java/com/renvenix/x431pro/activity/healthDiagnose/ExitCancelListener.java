package com.renvenix.x431pro.activity.healthDiagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Cancel" on the health page's exit dialog: only closes the dialog.
 */
public final class ExitCancelListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;
    public final HealthXWalkActivity.ExitCallback callback;

    public ExitCancelListener(HealthXWalkActivity activity, HealthXWalkActivity.ExitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.loadingDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
