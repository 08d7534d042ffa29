/*
 * Runs the diagnose connect manager's connectDevice call as a Runnable, so the connect can be
 * posted or scheduled.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.DiagnoseDeviceConnectManager;

public final class DeviceConnectRunnable implements Runnable {
    public final DiagnoseDeviceConnectManager manager;

    @Override
    public final void run() {
        this.manager.connectDevice();
    }

    public DeviceConnectRunnable(DiagnoseDeviceConnectManager manager) {
        super();
        this.manager = manager;
    }
}
