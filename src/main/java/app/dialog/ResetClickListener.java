/*
 * Click handler that calls reset on its ConfirmDialog and then reports the click to the analytics
 * helper; RefreshClickListener is the twin that calls refresh.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ResetClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;

    public ResetClickListener(ConfirmDialog confirmDialog) {
        this.owner = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.reset();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
