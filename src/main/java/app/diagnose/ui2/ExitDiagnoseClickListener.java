/*
 * Handles a click that leaves diagnosis. It marks an exit as requested, clears the connected flag
 * and turns connection off. It then asks the manager to reconnect with the current library path
 * and language, stops the "exit_diag" sound and reports the click to analytics.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.utils.SoundPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExitDiagnoseClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager manager;

    public ExitDiagnoseClickListener(final DiagnoseDeviceConnectManager manager) {
        this.manager = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View view) {
        // Both flags are set on the manager before the reconnect call, so they already hold these
        // values while reconnect runs.
        this.manager.exitRequested = true;
        this.manager.connected = false;
        this.manager.setConnectionEnabled(false);
        this.manager.reconnect(DiagnoseConstants.DIAGNOSE_LIB_PATH, DiagnoseConstants.DIAGNOSE_LANGUAGE, true);
        SoundPlayer.getInstance().stopSound("exit_diag");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
