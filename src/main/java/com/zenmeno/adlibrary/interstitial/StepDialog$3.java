/*
 * Close handler: each click calls the owning StepDialog's dissmiss method, then hands the view to
 * Sensors Data auto-tracking.
 */
package com.zenmeno.adlibrary.interstitial;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class StepDialog$3 implements View.OnClickListener {
    public final StepDialog this$0;
    
    public StepDialog$3(final StepDialog this$0) {
        this.this$0 = this$0;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // dissmiss runs before tracking, so closing does not wait on the analytics call.
        this.this$0.dissmiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
