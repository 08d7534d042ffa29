/*
 * Click handler that calls onActionClick on the presenter of this secondary home page activity
 * variant, then reports the click to the analytics auto-tracker. The presenter field is read at
 * click time, not at construction.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SecondaryHomeVariantClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivityForCaldeVik activity;

    public SecondaryHomeVariantClickListener(SecondaryHomePageActivityForCaldeVik activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.onActionClick();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
