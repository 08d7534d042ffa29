package diagnose;

import android.app.Activity;

import bluetooth.BluetoothConnection;

/**
 * Stand-in for the SmartLink V4 session to the connector with a given serial number. It uses the
 * link DiagnoseManager holds for that serial; status is that link's state (3 = connected).
 */
public final class VoltageSession {
    public final Activity activity;
    public final String serialNo;
    public BluetoothConnection connection;
    public int status = BluetoothConnection.STATE_NONE;

    public VoltageSession(Activity activity, String serialNo) {
        this.activity = activity;
        this.serialNo = serialNo;
    }

    public void start() {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        BluetoothConnection link = manager.connection;
        if (link != null && (serialNo == null || serialNo.equals(link.getSerialNo()))) {
            connection = link;
            status = link.getState();
        } else {
            connection = null;
            status = BluetoothConnection.STATE_NONE;
        }
    }
}
