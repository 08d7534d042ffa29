/*
 * Closes the mine activity's message dialog and then reports the click to Sensors Data.
 */
package com.renvenix.x431pro.activity;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class MineDismissClickListener
implements View.OnClickListener {
    public final MineModelActivity mineActivity;

    public MineDismissClickListener(MineModelActivity mineActivity) {
        this.mineActivity = mineActivity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The dialog is read from the activity at click time, so messageDialog must be non-null by
        // then or the call throws before tracking.
        this.mineActivity.messageDialog.dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
