/*
 * Opens the business home through the parent MainActivity only when LoginHelper.requireLogin
 * returns true, and notifies HomePageItems only in that case.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431pro.activity.MainActivity;
import com.zenmeno.core.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.device2.LoginHelper;

public final class BusinessHomeClickListener implements View.OnClickListener {
    public final Activity activity;

    public BusinessHomeClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The held activity must be hosted inside a MainActivity, because getParent() is cast to
        // it.
        if (LoginHelper.requireLogin(this.activity, 1)) {
            ((MainActivity) this.activity.getParent()).openBusinessHome();
            HomePageItems.notifyHomePageItem(this.activity, R.string.home_golobusiness_text);
        }
        // This sits outside the login check, so the click is tracked even when nothing opens.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
