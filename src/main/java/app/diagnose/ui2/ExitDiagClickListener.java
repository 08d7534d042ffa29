/*
 * Exit-button handler that ends a diagnosis session held by DiagnoseDeviceConnectManager. It
 * clears the manager's waiting state, closes any open alert dialog and clears the activity's
 * diagnosis state. If diagnosis has not already exited, it finishes diagnosis, sets the flag and
 * returns to the main screen. It then marks the manager as not running, stops the exit_diag sound
 * and reports the click to the Sensors Data auto-track helper.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;
import com.renvenix.x431pro.utils.SoundPlayer;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ExitDiagClickListener implements View.OnClickListener {
    public final DiagnoseDeviceConnectManager manager;

    public ExitDiagClickListener(DiagnoseDeviceConnectManager manager) {
        this.manager = manager;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        manager.setWaiting(false);
        if (manager.activity.getAlertDialog() != null) {
            manager.activity.getAlertDialog().closeAlertDialog("100", true);
        }
        manager.activity.clearDiagState();
        // The diagExited check stops finishDiag, setFlag and returnToMain from running again once
        // diagnosis has already ended.
        if (!manager.activity.diagExited) {
            manager.activity.finishDiag();
            manager.activity.setFlag(true);
            manager.activity.returnToMain();
        }
        manager.running = false;

        SoundPlayer.getInstance().stopSound("exit_diag");
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
