/*
 * Starts the GardaFen screen through GardaFenLauncher when the tile is tapped, records the tile
 * under the tech_train string with HomePageItems, and reports the click to analytics.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.view.View;

import com.renvenix.x431.diag.R;
import com.renvenix.x431pro.activity.BaseActivity;
import app.gardafen.GardaFenLauncher;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class GardaFenClickListener implements View.OnClickListener {
    public final Activity activity;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The activity must be a BaseActivity, or this cast throws ClassCastException.
        GardaFenLauncher.startGardaFen((BaseActivity) this.activity);
        HomePageItems.notifyHomePageItem(this.activity, R.string.tech_train);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public GardaFenClickListener(Activity activity) {
        this.activity = activity;
    }
}
