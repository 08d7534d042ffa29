/*
 * Opens flash data management through HomePagePresenter when its tile is tapped, then records the
 * tile with HomePageItems and reports the click to analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.HomePagePresenter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FlashDataManagementClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // HomePagePresenter.instance must be set before a click, or this throws
        // NullPointerException.
        HomePagePresenter.instance.openFlashDataManage();
        HomePageItems.notifyHomePageItem(this.activity, R.string.flash_data_management);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public FlashDataManagementClickListener(Activity activity) {
        this.activity = activity;
    }
}
