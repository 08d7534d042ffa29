/*
 * Click handler for the new energy vehicle sales entry, which opens a configurable web page. With
 * no network it shows a short toast and stops. Otherwise, when LoginHelper.requireLogin returns
 * true, it resolves the address, reports the function click and opens the page through
 * HomePagePresenter. The event log, the home item notice and the auto-track record run whether or
 * not that check passed.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import analytics.AnalyticsReporter;
import app.device2.DeviceModelUtils;
import app.device2.LoginHelper;
import app.orderpay.Analytics;

public final class NewEnergySalesClickListener implements View.OnClickListener {
    public final Activity activity;

    public NewEnergySalesClickListener(Activity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        if (!DeviceModelUtils.isNetworkAvailable(activity)) {
            Toast.makeText(activity, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            // The click is recorded here because the return skips the recording at the end of the
            // method.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        // A false result skips only the report and the page opening, not the steps after this
        // block.
        if (LoginHelper.requireLogin(activity, 1)) {
            String defaultValue = "https://portal.vendor.example/car/pc/#/carShow?unionid={user_id}&token={token}&appid={app_id}&bg_color=DA251D&hideTab=1";
            // The address comes from the config entry key_sales_of_new_energy_vehicles, with the
            // template above passed as the fallback argument.
            String url = NetworkUtils.getConfigValue(activity, "key_sales_of_new_energy_vehicles", defaultValue);
            AnalyticsReporter.trackFuncClick("New Energy Vehicles Sales", url, 2);
            HomePagePresenter.instance.openH5Page(activity.getString(R.string.sales_of_new_energy_vehicles), url, true);
        }
        Analytics.Holder.INSTANCE.trackEvent(AppUtils.getUserId(activity), "新能源车销售");
        HomePageItems.notifyHomePageItem(activity, R.string.sales_of_new_energy_vehicles);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
