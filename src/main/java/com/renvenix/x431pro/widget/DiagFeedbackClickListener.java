package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Home tile click: routed through the presenter's tile switch.
 */
public final class DiagFeedbackClickListener implements View.OnClickListener {
    public DiagFeedbackClickListener(Activity activity) {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        HomePagePresenter.instance.handleItemClick(com.zenmeno.core.R.string.setting_onekey_feedback_txt);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
