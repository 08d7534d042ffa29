/*
 * Click handler for the new home page that routes the click through the presenter's generic item
 * handler, identified by a string resource ID, then records the click.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.renvenix.x431.diag.R;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomeSecondClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HomeSecondClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The same handleItemClick entry point serves the grid items, and the string resource ID
        // is the key that tells the presenter which entry was chosen.
        activity.presenter.handleItemClick(R.string.homepage_smalleco_car);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
