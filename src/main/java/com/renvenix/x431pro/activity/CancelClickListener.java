package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Cancel" on the leave-web-page prompt: closes the prompt and stays on the page.
 */
public final class CancelClickListener implements View.OnClickListener {
    public final MineModelActivity activity;

    public CancelClickListener(MineModelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.messageDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
