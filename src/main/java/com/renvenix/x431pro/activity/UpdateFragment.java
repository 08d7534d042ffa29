/*
 * Click listener that asks the HomePageActivityNew presenter to open the upgrade screen, then
 * reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class UpdateFragment implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public UpdateFragment(HomePageActivityNew homePageActivityNew) {
        this.activity = homePageActivityNew;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // presenter is read per click and must be set before the first click arrives.
        this.activity.presenter.openUpgradeScreen();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
