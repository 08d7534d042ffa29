/*
 * Opens the parts center through DeviceState when the tile is tapped, then records the tile with
 * HomePageItems and reports the click to analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import state.DeviceState;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class HomepageFittingsClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        Activity activity = this.activity;
        // Both extra arguments are passed as null; the activity must be a BaseActivity, or the
        // cast throws ClassCastException.
        DeviceState.openPartsCenter((BaseActivity) activity, null, null);
        HomePageItems.notifyHomePageItem(this.activity, R.string.homepage_fittings);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public HomepageFittingsClickListener(Activity activity) {
        this.activity = activity;
    }
}
