/*
 * Checks that the package is installed before asking the package manager for its launch intent and
 * starting it. When the package is missing, a tip is shown instead. The click is tracked either
 * way.
 */
package com.renvenix.x431pro.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import toast.ToastUtils;

/**
 * 打开HUB按钮点击监听
 */
public final class HubLaunchClickListener implements View.OnClickListener {
    public final HomePageActivityNew activity;

    public HubLaunchClickListener(HomePageActivityNew activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (AppUtils.isAppInstalled(activity.context, "holdings.red.app.hub")) {
            // The install check comes first because getLaunchIntentForPackage returns null for a
            // package that is not installed, and starting a null intent throws.
            Intent hubIntent = activity.getPackageManager().getLaunchIntentForPackage("holdings.red.app.hub");
            activity.startActivity(hubIntent);
        } else {
            ToastUtils.showTip(activity.context, R.string.tips_not_install_hub);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
