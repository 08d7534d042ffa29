/*
 * Click listener that asks the HomePageActivityNew presenter to open the upgrade screen, then logs
 * the click for Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class UpgradeLandClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public UpgradeLandClickListener(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // This is the same call UpdateFragment makes, so both listeners lead to one screen.
        this.activity.presenter.openUpgradeScreen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
