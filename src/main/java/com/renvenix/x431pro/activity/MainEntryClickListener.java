/*
 * Click listener that calls resolveTab(true) on the SecondaryHomePageActivityForCaldeVik presenter
 * and then records the click with Sensors Data auto-tracking.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MainEntryClickListener implements View.OnClickListener {
    public final SecondaryHomePageActivityForCaldeVik activity;

    public MainEntryClickListener(SecondaryHomePageActivityForCaldeVik secondaryHomePageActivityForCaldeVik) {
        this.activity = secondaryHomePageActivityForCaldeVik;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The flag is always true here, so every click takes the same resolveTab path.
        this.activity.presenter.resolveTab(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
