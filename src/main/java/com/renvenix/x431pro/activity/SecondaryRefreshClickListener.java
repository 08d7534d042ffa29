/*
 * Secondary home page button handler: calls refresh on the captured activity's presenter, then
 * reports the clicked view to the Sensors Data auto-track helper so the tap is recorded.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryRefreshClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public SecondaryRefreshClickListener(SecondaryHomePageActivity secondaryHomePageActivity) {
        this.activity = secondaryHomePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.activity.presenter.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
