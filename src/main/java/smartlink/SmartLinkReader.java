package smartlink;

import bluetooth.BluetoothConnection;
import diagnose.VoltageSession;

/**
 * Stand-in for the SmartLink V4 reads of battery voltage and VIN. The connector's command set is
 * not part of this program, so nothing is sent and every read gives "" (not read), which callers
 * already treat as "try again".
 */
public final class SmartLinkReader {
    private SmartLinkReader() {
    }

    public static String readVoltage(VoltageSession session) {
        return session == null ? "" : readVoltage(session.connection);
    }

    public static String readVoltage(BluetoothConnection connection) {
        return "";
    }

    public static String readVin(VoltageSession session) {
        return session == null ? "" : readVin(session.connection);
    }

    public static String readVin(BluetoothConnection connection) {
        return "";
    }
}
