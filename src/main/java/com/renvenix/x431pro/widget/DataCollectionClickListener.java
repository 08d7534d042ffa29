/*
 * Click handler for the data collection home entry: it calls resetSerialState on the shared
 * HomePagePresenter instance, tells HomePageItems which entry was used, and records the click with
 * the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DataCollectionClickListener implements View.OnClickListener {
    public final Activity activity;

    public DataCollectionClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The presenter is reached through its static instance field, which must already be set
        // when this view is clicked.
        HomePagePresenter.instance.resetSerialState();
        HomePageItems.notifyHomePageItem(activity, R.string.data_collection);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
