package parser;

import java.nio.charset.StandardCharsets;

import app.physics.PhysicsValue;
import bluetooth.BluetoothConnection;
import core.AppState;
import transport.BroadcastSender;

/** The version of the download bin (firmware) on the device, read over the connector link (55 AA command 21 03). */
public final class ParserUtils {
    static final byte[] READ_VERSION = {0x21, 0x03};

    private ParserUtils() {
    }

    /** The version text the device answers (e.g. "V11.90"), "" without an answer. */
    public static String getDownloadBinVersion(BluetoothConnection connection, boolean retry, String serialNo, boolean fixMode) {
        byte[] data = BroadcastSender.sendRequest(connection,
                AppState.getInstance().buildCommand(READ_VERSION, new byte[0]), 5000, retry ? 3 : 1);
        return data == null ? "" : new String(data, StandardCharsets.US_ASCII).trim();
    }

    /**
     * A sensor's reading from the physics text of a connector answer, "pressure,temperature";
     * null when the text does not hold both.
     */
    public static PhysicsValue parsePhysics(String physics) {
        if (physics == null) {
            return null;
        }
        String[] fields = physics.split(",");
        if (fields.length != 2 || fields[0].trim().isEmpty() || fields[1].trim().isEmpty()) {
            return null;
        }
        PhysicsValue value = new PhysicsValue();
        value.pressure = fields[0].trim();
        value.temperature = fields[1].trim();
        return value;
    }
}
