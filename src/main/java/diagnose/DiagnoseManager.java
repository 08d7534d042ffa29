package diagnose;

import android.app.Activity;
import android.content.Context;
import app.remote2.RemoteDeviceFactoryManager;

public class DiagnoseManager {
    public RemoteDeviceFactoryManager remoteManager;
    public ConnectParams ipConfig;
    public boolean ipConfigEnabled;
    public boolean changeNetworkGateway;
    public String gatewayParams;
    public int connectMode;
    public Object connection;
    public static boolean isRobotDebug;
    public String connector;
    public String frameCallback;
    public String deviceInfo;
    public boolean diagModel;
    public static DiagnoseManager instance;

    public static DiagnoseManager getInstance() {
        return instance;
    }

    public void sendData(byte[] arg0, int arg1) {
    }

    public boolean shouldUseBluetooth(Activity activity) {
        return false;
    }

    public void release(Context context) {
    }

    public void shutdown(Context context) {
    }

    public static class ConnectCallback {
    }
}
