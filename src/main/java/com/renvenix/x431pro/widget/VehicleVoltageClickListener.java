/*
 * Click handler for the vehicle voltage entry: it calls openVehicleVoltage on the shared
 * HomePagePresenter instance and logs a click event with fixed name and label strings and the
 * trailing argument 3. It then notifies HomePageItems and records the click with the Sensors Data
 * helper.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;

public final class VehicleVoltageClickListener implements View.OnClickListener {
    public final Activity activity;

    public VehicleVoltageClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // The static presenter instance must already be set when this view is clicked.
        HomePagePresenter.instance.openVehicleVoltage();
        android.os.JsonHelper.trackClick(activity, Analytics.Holder.INSTANCE, "VEHICLE_VOLTAGE", "Vehicle Voltage", "", 3);
        HomePageItems.notifyHomePageItem(activity, R.string.mine_vehicle_voltage);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
