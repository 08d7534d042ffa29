package wificonfig;

import com.renvenix.physics.wifi.DPUWiFiAPConfig;

import java.nio.charset.StandardCharsets;

import bluetooth.BluetoothConnection;
import callback.WifiApCallback;
import core.AppState;
import transport.BroadcastSender;

/**
 * The connector's access point: the network it offers, sent as a 55 AA frame (command 21 13) laid
 * out as the station mode's, then the channel byte (0: the connector picks one). The connector
 * answers with the access point it now runs, in the same layout.
 */
public final class WifiApTask {
    static final byte[] SET_AP_CONFIG = {0x21, 0x13};

    private WifiApTask() {
    }

    /** The access point in a reply, or null when the data is cut short. */
    static DPUWiFiAPConfig decode(byte[] data) {
        if (data == null || data.length < 4 || data.length < 4 + (data[1] & 0xFF)) {
            return null;
        }
        int nameLength = data[1] & 0xFF;
        int keyLength = data[2 + nameLength] & 0xFF;
        if (data.length < 4 + nameLength + keyLength) {
            return null;
        }
        String ssid = new String(data, 2, nameLength, StandardCharsets.UTF_8);
        String password = new String(data, 3 + nameLength, keyLength, StandardCharsets.UTF_8);
        return new DPUWiFiAPConfig(ssid, password, data[3 + nameLength + keyLength] & 0xFF);
    }

    /** Sends the access point; the callback hears the connector's answer, or a failed switch when none came. */
    public static final class WifiApRunnable implements Runnable {
        private final BluetoothConnection connection;
        private final WifiApCallback callback;
        private final WifiSecurityConfig config;

        public WifiApRunnable(BluetoothConnection connection, WifiApCallback callback, WifiSecurityConfig config) {
            this.connection = connection;
            this.callback = callback;
            this.config = config;
        }

        @Override
        public void run() {
            byte[] station = WifiModeTask.encode(config.securityType, config.ssid, config.password);
            byte[] data = new byte[station.length + 1];
            System.arraycopy(station, 0, data, 0, station.length);
            byte[] reply = BroadcastSender.sendRequest(connection,
                    AppState.getInstance().buildCommand(SET_AP_CONFIG, data), 5000, 3);
            DPUWiFiAPConfig applied = decode(reply);
            if (applied == null) {
                callback.onApModeResult(1);
            } else {
                callback.onApConfigSet(applied);
            }
        }
    }
}
