package diagnose;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import app.remote2.RemoteDeviceFactoryManager;
import bluetooth.BluetoothConnection;
import common.ConnectParams;

import java.util.ArrayList;

/**
 * State of the link to the diagnostic connector (VCI): how it is reached, the open connection
 * and the traffic counted on it. The connector itself is not part of this program; without an
 * open connection every send is dropped and the state reads "not connected".
 */
public class DiagnoseManager {
    private static final int LINK_NONE = 0;
    private static final int LINK_WIFI = 1;
    private static final int LINK_BLUETOOTH = 2;
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 3;

    public static boolean isRobotDebug;
    private static DiagnoseManager instance;

    public Context context;
    /** 1 Bluetooth, 2 Wi-Fi, 3 Bluetooth when the tablet has it, otherwise Wi-Fi. */
    public int connectMode = 3;
    public int commType;
    public boolean diagModel;
    public boolean wifiMode;
    public String serialNo = "";
    public String deviceInfo = "";

    public BluetoothConnection connection;
    public BluetoothConnection connector;
    public BluetoothConnection currentDevice;
    public RemoteDeviceFactoryManager remoteManager;
    public ConnectParams connectParams;
    public ConnectParams ipConfig;
    public boolean ipConfigEnabled;
    public ConnectParams gatewayParams;
    public boolean changeNetworkGateway;

    public ConnectCallback sendFileCallback;
    public Object frameCallback;
    public ArrayList deviceList = new ArrayList();
    public ArrayList responses = new ArrayList();
    /** WifiStateListeners told of the second Wi-Fi's changes. */
    public ArrayList wifiListeners = new ArrayList();

    public long sentBytes;
    public long receivedBytes;

    private boolean diagnosing;

    public static synchronized DiagnoseManager getInstance() {
        if (instance == null) {
            instance = new DiagnoseManager();
        }
        return instance;
    }

    /** Listener a screen leaves here while it sends a file through the connector. */
    public interface ConnectCallback {
        /** A frame from the connector, as hex. */
        void onReceive(String hex);
    }

    public boolean shouldUseBluetooth(Activity activity) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null;
    }

    public int getLinkMode(boolean refresh, Activity activity, String serial) {
        if (connection == null) {
            return LINK_NONE;
        }
        return wifiMode ? LINK_WIFI : LINK_BLUETOOTH;
    }

    public int getConnectState(boolean refresh, Context ctx, String serial) {
        if (connection == null || (serial != null && !serial.equals(serialNo))) {
            return STATE_DISCONNECTED;
        }
        return STATE_CONNECTED;
    }

    public int resetConnector(boolean wait, Context ctx, String serial) {
        context = ctx;
        reset();
        return getConnectState(false, ctx, serial);
    }

    public boolean setupSslBluetooth(Context ctx) {
        context = ctx;
        return connection != null && !wifiMode;
    }

    public boolean setupSslSocket(Context ctx) {
        context = ctx;
        return connection != null && wifiMode;
    }

    public void sendData(byte[] data, int length) {
        if (connection != null) {
            try {
                connection.getOutputStream().write(data, 0, length);
                sentBytes += length;
            } catch (java.io.IOException e) {
                e.printStackTrace();
                connection = null;
            }
        }
    }

    public void setDiagnosing(boolean running) {
        diagnosing = running;
    }

    public void finishDiagnose() {
        diagnosing = false;
        responses.clear();
    }

    public void reset() {
        frameCallback = null;
        sendFileCallback = null;
        responses.clear();
    }

    public void release() {
        finishDiagnose();
        reset();
        connection = null;
        connector = null;
        currentDevice = null;
    }

    public void release(Context ctx) {
        release();
        context = ctx;
    }

    public void shutdown(Context ctx) {
        release(ctx);
        deviceList.clear();
        sentBytes = 0;
        receivedBytes = 0;
    }
}
