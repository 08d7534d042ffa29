/*
 * Click handler that asks the home-page activity's presenter to open settings with a null
 * argument, then records the click with Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomePageThirdClickListener
implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomePageThirdClickListener(HomePageActivityNew homePageActivity) {
        this.activity = homePageActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The presenter is fetched from the activity on every click.
        this.activity.presenter.openSettings(null);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
