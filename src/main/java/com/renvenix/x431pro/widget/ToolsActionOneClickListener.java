/*
 * Holds no state. Each click calls openDataSubscribe on the shared HomePagePresenter instance and
 * records the click for auto-tracking, with no HomePageItems notification at all.
 */
package com.renvenix.x431pro.widget;

import android.view.View;

import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ToolsActionOneClickListener implements View.OnClickListener {
    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        HomePagePresenter.instance.openDataSubscribe();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
