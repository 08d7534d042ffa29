/*
 * Stateless click listener that calls openKeyProgrammer on the static HomePagePresenter instance
 * and then records the click with the Sensors Data helper.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingsClickListener implements View.OnClickListener {
    public SettingsClickListener() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter.instance.openKeyProgrammer();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
