/*
 * Forwards a click to the activity's bottom-menu handler, using the clicked view's tag as the menu
 * code. The tag must hold an Integer or the cast fails. The click is then tracked.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BaseActivityTagClickListener implements View.OnClickListener {
    public final BaseActivity activity;

    public BaseActivityTagClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.onBottomMenuClick((Integer) v.getTag(), v);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
