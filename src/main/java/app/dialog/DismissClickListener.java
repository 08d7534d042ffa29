/*
 * Forwards every tap to the owner TryFlagPrompt's onGameLink, then reports the click to the
 * Sensors Data auto-tracker.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener implements View.OnClickListener {
    public final TryFlagPrompt owner;

    public DismissClickListener(TryFlagPrompt owner)
    {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        owner.onGameLink();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
