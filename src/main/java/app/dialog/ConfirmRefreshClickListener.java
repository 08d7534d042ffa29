/*
 * Click handler that dismisses the owner BaseDialog2's prompt dialog and then calls
 * handleRefresh(true); CancelRefreshClickListener runs the same two steps with false. The click is
 * reported to the analytics helper last.
 */
package app.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ConfirmRefreshClickListener implements View.OnClickListener {
    public final BaseDialog2 owner;

    @Override // android.view.View.OnClickListener
    @SensorsDataInstrumented
    public void onClick(View view) {
        this.owner.promptDialog.dismiss();
        this.owner.handleRefresh(true);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public ConfirmRefreshClickListener(BaseDialog2 baseDialog2) {
        this.owner = baseDialog2;
    }
}
