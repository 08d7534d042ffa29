/*
 * Click handler that calls refresh on its ConfirmDialog and then reports the click to the
 * analytics helper; ResetClickListener does the same with reset.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RefreshClickListener implements View.OnClickListener {
    public final ConfirmDialog owner;

    public RefreshClickListener(ConfirmDialog confirmDialog) {
        this.owner = confirmDialog;
    }

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.refresh();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
