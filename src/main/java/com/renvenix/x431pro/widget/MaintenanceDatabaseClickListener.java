/*
 * Opens repair information only when the network is available, choosing between a web page at
 * AppUtils.getRepairInfoUrl and the native InfoActivity. When offline, it shows a
 * network-unavailable toast instead. Analytics and the HomePageItems notification run on every
 * click, whichever branch ran.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.renvenix.x431pro.utils.NetworkUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.orderpay.Analytics;
import app.device2.DeviceModelUtils;
import toast.ToastUtils;

public final class MaintenanceDatabaseClickListener implements View.OnClickListener {
    public final Activity activity;

    public MaintenanceDatabaseClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        if (NetworkUtils.isNetworkAvailable(this.activity)) {
            // For example: online with useRepairInfoWeb true opens the URL through
            // DeviceModelUtils, online with it false launches InfoActivity, and offline only shows
            // the toast.
            if (AppUtils.useRepairInfoWeb()) {
                Activity activity = this.activity;
                DeviceModelUtils.openRepairInfo(activity, AppUtils.getRepairInfoUrl(activity));
            } else {
                InfoActivity.launch(this.activity);
            }
        } else {
            ToastUtils.show(this.activity, R.string.common_network_unavailable);
        }
        android.os.JsonHelper.trackClick(this.activity, Analytics.AnalyticsHolder.analytics, "维修资料", "Maintenance_Database", "", 2);
        // This resource comes from com.zenmeno.core.R, not the diag R imported above.
        HomePageItems.notifyHomePageItem(this.activity, com.zenmeno.core.R.string.repair_info_tittle);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
