/*
 * Starts RepairGuideActivity through AppUtils.startActivity with null extras, then reports the
 * repair-guide tile to HomePageItems and records the click for auto-tracking.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.module.repairHelp.RepairGuideActivity;
import com.renvenix.x431pro.utils.AppUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RepairGuideClickListener implements View.OnClickListener {
    public final Activity activity;

    public RepairGuideClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The held activity is both the start context and the HomePageItems context, and no extras
        // are passed to the guide screen.
        AppUtils.startActivity(this.activity, RepairGuideActivity.class, null);
        HomePageItems.notifyHomePageItem(this.activity, R.string.repair_guide);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
