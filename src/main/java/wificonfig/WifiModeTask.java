package wificonfig;

import java.nio.charset.StandardCharsets;

import bluetooth.BluetoothConnection;
import callback.WifiApCallback;
import core.AppState;
import transport.BroadcastSender;

/**
 * The connector's Wi-Fi station mode: the network it joins, sent as a 55 AA frame (command 21 12)
 * over its open link. Data: security type, then the SSID and the password, each as a length byte
 * and its UTF-8 bytes.
 */
public final class WifiModeTask {
    static final byte[] SET_WIFI_MODE = {0x21, 0x12};

    private WifiModeTask() {
    }

    static byte[] encode(int securityType, String ssid, String password) {
        byte[] name = ssid == null ? new byte[0] : ssid.getBytes(StandardCharsets.UTF_8);
        byte[] key = password == null ? new byte[0] : password.getBytes(StandardCharsets.UTF_8);
        byte[] data = new byte[3 + name.length + key.length];
        data[0] = (byte) securityType;
        data[1] = (byte) name.length;
        System.arraycopy(name, 0, data, 2, name.length);
        data[2 + name.length] = (byte) key.length;
        System.arraycopy(key, 0, data, 3 + name.length, key.length);
        return data;
    }

    /** Sends the setting; the callback hears 0 when the connector answered it, 7 when the link gave no answer. */
    public static final class WifiModeRunnable implements Runnable {
        private final BluetoothConnection connection;
        private final WifiApCallback callback;
        private final WifiSecurityConfig config;

        public WifiModeRunnable(BluetoothConnection connection, WifiApCallback callback, WifiSecurityConfig config) {
            this.connection = connection;
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void run() {
            byte[] frame = AppState.getInstance().buildCommand(SET_WIFI_MODE,
                    encode(config.securityType, config.ssid, config.password));
            byte[] reply = BroadcastSender.sendRequest(connection, frame, 5000, 3);
            callback.onWifiModeSet(reply == null ? 7 : 0);
        }
    }
}
