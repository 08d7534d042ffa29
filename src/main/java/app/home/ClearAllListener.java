/*
 * Click handler that hands its OtherFragment to the static OtherFragment.openQuickStart and then
 * records the click for analytics. ClearLayoutListener has the same body, so the two are
 * interchangeable.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ClearAllListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public ClearAllListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        OtherFragment.openQuickStart(fragment);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
