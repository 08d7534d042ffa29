/*
 * Click listener that closes the owner's connect dialog, reached through the connect manager, with
 * finish(false), then records the click for analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import jg.ConnectDialog;

public final class DismissConnectDialogClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager manager;

    public DismissConnectDialogClickListener(DiagnoseDeviceConnectManager diagnoseDeviceConnectManager) {
        this.manager = diagnoseDeviceConnectManager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        ConnectDialog connectDialog = this.manager.owner.connectDialog;
        // The owner may have no dialog open; then the click is only tracked.
        if (connectDialog != null) {
            connectDialog.finish(false);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
