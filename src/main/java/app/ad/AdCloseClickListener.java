/*
 * Closes the ad page on click: onClick finishes the held ADShowActivity and then reports the click
 * to the Sensors Data auto-track helper.
 */
package app.ad;

import android.view.View;

import com.renvenix.x431pro.module.ad.ADShowActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class AdCloseClickListener implements View.OnClickListener {
    public final ADShowActivity activity;

    public AdCloseClickListener(ADShowActivity adShowActivity) {
        this.activity = adShowActivity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        this.activity.finish();
        // Runs after finish(), which does not stop this method, so the click is still tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
