/*
 * Click handler that starts a new CommonDiagnoseController built from the activity, the serial
 * number stored under the "serialNo" preference key and a null third argument. It then logs a
 * click event with the trailing argument 3, notifies HomePageItems and records the click with the
 * Sensors Data helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cert.CommonDiagnoseController;
import prefs.PreferenceStore;
import app.orderpay.Analytics;

public final class MStationClickListener implements View.OnClickListener {
    public final Activity activity;

    public MStationClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Each click builds and starts a fresh controller, and nothing here keeps a reference to
        // it after start().
        new CommonDiagnoseController(activity, PreferenceStore.getInstance(activity).getString("serialNo"), null).start();
        android.os.JsonHelper.trackClick(activity, Analytics.Holder.INSTANCE, "M站", "Mstastion", "", 3);
        HomePageItems.notifyHomePageItem(activity, R.string.m_station);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
