package device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import bluetooth.BluetoothConnection;
import bluetooth.BluetoothSocketConnection;
import diagnose.DiagnoseManager;

/**
 * The link to the connector: a paired Bluetooth device named by the connector's serial number,
 * reached over the serial-port profile. One link is kept; connecting again to the same serial
 * hands the open link back to the diagnose manager, and the caller's listener hears its state.
 */
public final class ConnectManager {
    /** The serial-port profile, which the connector offers. */
    private static final String SPP_UUID = "00001101-0000-1000-8000-00805F9B34FB";
    private static final ConnectManager INSTANCE = new ConnectManager();

    private BluetoothSocketConnection link;
    private String linkSerial;
    private BluetoothSocketConnection.Listener listener;

    public static ConnectManager getInstance() {
        return INSTANCE;
    }

    /** False when no connector of that serial number is paired. */
    public boolean connect(String serialNo, boolean silent, int mode, BluetoothSocketConnection.Listener callback) {
        if (TextUtils.isEmpty(serialNo)) {
            return false;
        }
        listener = callback;
        if (link == null || link.getState() == BluetoothConnection.STATE_NONE || !serialNo.equals(linkSerial)) {
            BluetoothDevice device = pairedConnector(serialNo);
            if (device == null) {
                return false;
            }
            link = new BluetoothSocketConnection(GDApplication.appContext, false, serialNo, SPP_UUID);
            linkSerial = serialNo;
            link.connect(device, SPP_UUID, new BluetoothSocketConnection.Listener() {
                @Override
                public void onStateChanged(int state) {
                    if (listener != null) {
                        listener.onStateChanged(state);
                    }
                }
            });
        } else if (link.getState() == BluetoothConnection.STATE_CONNECTED && callback != null) {
            callback.onStateChanged(BluetoothConnection.STATE_CONNECTED);
        }
        DiagnoseManager manager = DiagnoseManager.getInstance();
        manager.connection = link;
        manager.connector = link;
        manager.serialNo = serialNo;
        return true;
    }

    private static BluetoothDevice pairedConnector(String serialNo) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return null;
        }
        for (BluetoothDevice device : adapter.getBondedDevices()) {
            if (serialNo.equals(device.getName())) {
                return device;
            }
        }
        return null;
    }

    public void setEnabled(String serialNo, boolean enabled) {
    }
}
