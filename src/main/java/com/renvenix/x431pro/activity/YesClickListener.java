package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * "Yes" on the leave-web-page prompt: closes the prompt and the page.
 */
public final class YesClickListener implements View.OnClickListener {
    public final MineModelActivity activity;

    public YesClickListener(MineModelActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        activity.messageDialog.dismiss();
        activity.finish();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
