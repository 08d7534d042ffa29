/*
 * Click handler that calls onActionClick on the secondary home page activity's presenter, then
 * reports the click to the analytics auto-tracker. The presenter field is read at click time, not
 * at construction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeActionClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public SecondaryHomeActionClickListener(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.onActionClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
