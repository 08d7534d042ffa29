/*
 * Runnable with two behaviours chosen by mode. Mode 0 reads the VIN through a
 * VinSearchController's vehicle connection, retrying, and then reports it to the controller's
 * handler. Any other mode shows the screen-casting-stopped toast on a ScreenCastingService. The
 * target is cast without a check, so its type must match the mode.
 */
package autoconnect;

import android.os.Message;
import android.os.StringConcatHelper;
import android.widget.Toast;

import app.util2.CoreUtils;
import com.belvorix.screencasting.R;
import com.ss.screencasting.ScreenCastingService;
import diagnose.DiagnoseManager;
import diagnose.VoltageSession;
import smartlink.SmartLinkReader;

import java.util.Objects;

public final class RunnableTask implements Runnable {

    public final Object target;
    public final int mode;

    public RunnableTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                VinSearchController controllerInst = (VinSearchController) this.target;
                String vin = "";
                // Makes up to 5 tries while isEmptyVin reports the value empty, each followed by a
                // 500 ms sleep; e.g. empty, empty, then a VIN on the third try ends after 3
                // attempts, about 1.5 s of sleeping.
                for (int index = 0; controllerInst.isEmptyVin(vin) && index < 5; ) {
                    ConnectContext contextInst = controllerInst.timerHolder;
                    Objects.requireNonNull(contextInst);
                    DiagnoseManager manager = DiagnoseManager.getInstance();
                    // Mode 1, or mode 3 when Bluetooth applies, reads through a VoltageSession
                    // created once and kept in the ConnectContext; other modes read from the
                    // manager's connection directly.
                    if (manager.connectMode == 1 || (manager.connectMode == 3 && manager.shouldUseBluetooth(contextInst.activity))) {
                        if (contextInst.vehicleSession == null) {
                            contextInst.vehicleSession = new VoltageSession(contextInst.activity, manager.connection.getSerialNo());
                            contextInst.vehicleSession.start();
                        }
                        // Reads only when the session status is 3; any other status gives an empty
                        // VIN and counts as a failed attempt.
                        vin = contextInst.vehicleSession.status != 3 ? "" : SmartLinkReader.readVin(contextInst.vehicleSession);
                    } else {
                        vin = SmartLinkReader.readVin(manager.connection);
                    }
                    CoreUtils.logDebug("VoltageLoopTaskManager", StringConcatHelper.concat("getVinForSmartLinkV4 result: ", vin));
                    int attemptNum = index + 1;
                    try {
                        Thread.sleep(500L);
                        CoreUtils.logInfo("zwmn", "startGetVinTask vin: " + vin + " , index: " + attemptNum);
                        index = attemptNum;
                    } catch (InterruptedException ex) {
                        throw new RuntimeException(ex);
                    }
                }
                // Cleared whether or not a VIN was found; message 1001 carries the VIN, possibly
                // empty, to the handler.
                controllerInst.vinReading = false;
                controllerInst.vin = vin;
                if (!controllerInst.isEmptyVin(vin)) {
                    // Only a non-empty VIN is stored as the manager's pending serial number.
                    AutoConnectManager.ManagerHolder.instance.pendingSerialNo = controllerInst.vin;
                }
                Message message = new Message();
                message.what = 1001;
                message.obj = vin;
                controllerInst.handler.sendMessage(message);
                break;
            default:
                ScreenCastingService screenCastingService = (ScreenCastingService) this.target;
                Toast.makeText(screenCastingService, R.string.screen_casting_stopped, Toast.LENGTH_SHORT).show();
                break;
        }
    }
}
