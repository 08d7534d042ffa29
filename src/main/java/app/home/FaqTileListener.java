/*
 * Click handler that forwards to OtherFragment.openFaq and then records the click for analytics.
 * It behaves exactly like FaqButtonListener.
 */
package app.home;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class FaqTileListener implements View.OnClickListener {
    public final OtherFragment fragment;

    public FaqTileListener(OtherFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // An exception from openFaq skips the tracking call.
        fragment.openFaq();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
