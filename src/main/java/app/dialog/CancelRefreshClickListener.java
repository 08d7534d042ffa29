/*
 * Click handler for BaseDialog2's prompt: it dismisses the owner's prompt dialog and then calls
 * handleRefresh(false), the same path ConfirmRefreshClickListener takes with true, before
 * reporting the click to the analytics helper.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class CancelRefreshClickListener implements View.OnClickListener {
    public final BaseDialog2 owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.promptDialog.dismiss();
        this.owner.handleRefresh(false);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public CancelRefreshClickListener(BaseDialog2 baseDialog2) {
        this.owner = baseDialog2;
    }
}
