/*
 * Click handler that passes its OtherFragment to OtherFragment.openQuickStart and then logs the
 * click. Its body matches ClearAllListener line for line.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearLayoutListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ClearLayoutListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // If openQuickStart throws, the tracking call below is skipped.
        OtherFragment.openQuickStart(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
