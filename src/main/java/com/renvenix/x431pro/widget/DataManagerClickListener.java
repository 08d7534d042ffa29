/*
 * Click handler for the data manager home entry: it asks the shared HomePagePresenter instance to
 * open the data collection manager, tells HomePageItems which entry was used, and records the
 * click with the Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DataManagerClickListener implements View.OnClickListener {
    public final Activity activity;

    public DataManagerClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The static presenter instance must already be set; the stored activity is not passed to
        // it.
        HomePagePresenter.instance.openDataCollectManager();
        HomePageItems.notifyHomePageItem(activity, R.string.data_manager);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
