package com.renvenix.x431pro.activity.healthDiagnose;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Yes" on the health page's exit dialog: closes the dialog and the page.
 */
public final class ExitConfirmListener implements View.OnClickListener {
    public final HealthXWalkActivity activity;
    public final HealthXWalkActivity.ExitCallback callback;

    public ExitConfirmListener(HealthXWalkActivity activity, HealthXWalkActivity.ExitCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.loadingDialog.dismiss();
        if (callback != null) {
            activity.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
