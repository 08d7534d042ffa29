/*
 * Opens SettingActivity through the parent MainActivity, passing extras that
 * SuperActivity.buildExtras builds from the held activity, then notifies HomePageItems and records
 * the click.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class SettingsOpenClickListener implements View.OnClickListener {
    public final Activity activity;

    public SettingsOpenClickListener(Activity activity) {
        this.activity = activity;
    }

    /**
     * The held activity must be hosted in a MainActivity, because getParent() is cast to it before
     * anything opens.
     */
    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View v) {
        ((MainActivity) this.activity.getParent()).openActivity(SettingActivity.class, SuperActivity.buildExtras(this.activity));
        HomePageItems.notifyHomePageItem(this.activity, R.string.action_settings);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
