/*
 * Click handler that calls onMenuClick on the secondary home page activity's presenter, then
 * reports the click to the analytics auto-tracker. The presenter field is read at click time, not
 * at construction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeClickListener3 implements View.OnClickListener {
    public final SecondaryHomePageActivity activity;

    public SecondaryHomeClickListener3(SecondaryHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.onMenuClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
