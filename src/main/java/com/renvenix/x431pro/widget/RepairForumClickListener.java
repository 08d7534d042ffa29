/*
 * Click handler for the repair help entry, which opens a configurable web page. With no network it
 * shows a short toast and stops. Otherwise, when LoginHelper.requireLogin returns true, it
 * resolves the address, reports it under "h5_external_web" and opens it through HomePagePresenter.
 * The event log, the home item notice and the auto-track record run whether or not that check
 * passed.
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

public final class RepairForumClickListener implements View.OnClickListener {
    public final Activity activity;

    public RepairForumClickListener(Activity activity) {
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
            String defaultValue = "https://portal.vendor.example/#/helpCarRepair?neededHeadFooter=1&originType=pad&unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}";
            // The address comes from the config entry key_repairForum, with the brace-placeholder
            // template above passed as the fallback argument.
            String url = NetworkUtils.getConfigValue(activity, "key_repairForum", defaultValue);
            AnalyticsReporter.trackFuncClick("h5_external_web", url, 2);
            HomePagePresenter.instance.openH5Page(activity.getString(R.string.repairForum), url, true);
        }
        Analytics.Holder.INSTANCE.trackEvent(AppUtils.getUserId(activity), "修车求助");
        HomePageItems.notifyHomePageItem(activity, R.string.repairForum);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
