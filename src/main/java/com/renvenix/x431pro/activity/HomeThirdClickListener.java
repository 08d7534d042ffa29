/*
 * Click handler for the new home page that asks the activity's presenter to open parts search,
 * then records the click for analytics.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeThirdClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomeThirdClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        activity.presenter.openPartsSearch();
        // Tracking runs after the presenter call, so a click whose call throws is not recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
