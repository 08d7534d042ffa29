/*
 * When the dialog is cancelled, closes the device on the DiagnoseManager's current Bluetooth
 * connection, and does nothing if no connection is set.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

import diagnose.DiagnoseManager;
import bluetooth.BluetoothConnection;

public final class DeviceCancelListener implements DialogInterface.OnCancelListener {
    @Override
    public final void onCancel(final DialogInterface dialog) {
        final BluetoothConnection conn = DiagnoseManager.getInstance().connection;
        if (conn != null) {
            conn.closeDevice();
        }
    }
}
