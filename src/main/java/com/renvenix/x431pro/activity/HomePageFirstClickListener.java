/*
 * Click handler that forwards a home-page tap to the activity's presenter to open the other
 * modules, then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageFirstClickListener
implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageFirstClickListener(HomePageActivityNew homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The presenter is read at click time, so it must be set before the first click.
        this.activity.presenter.openOtherModules();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
