/*
 * Stateless click listener that calls openImmoProgrammer on the static HomePagePresenter instance
 * and then records the click with the Sensors Data helper.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingsActionClickListener implements View.OnClickListener {
    public SettingsActionClickListener() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        HomePagePresenter.instance.openImmoProgrammer();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
