package command;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import bluetooth.BluetoothConnection;
import core.AppState;
import transport.BroadcastSender;

/**
 * The black box's commands over the connector link (55 AA frames): its mode (21 09: "00" asks
 * the current one, another mode switches to it; answered with the mode and a status, "00" done)
 * and its saved history (29 01: "02" asks whether it can be read, answered with the sub-command
 * and a status; "03" reads the next block of it).
 */
public final class Base64Utils {
    static final byte[] MODE = {0x21, 0x09};
    static final byte[] HISTORY = {0x29, 0x01};

    private Base64Utils() {
    }

    /** The reply's first two data bytes as hex (e.g. {"05", "00"}), or null without an answer. */
    static String[] exchange(BluetoothConnection connection, byte[] command, String hex) {
        byte[] data = BroadcastSender.sendRequest(connection,
                AppState.getInstance().buildCommand(command, ByteHexHelper.hexStringToBytes(hex)), 5000, 1);
        if (data == null || data.length < 2) {
            return null;
        }
        return new String[]{ByteHexHelper.bytesToHexString(new byte[]{data[0]}), ByteHexHelper.bytesToHexString(new byte[]{data[1]})};
    }

    public static String[] sendModeCommand(BluetoothConnection connection, String mode) {
        return exchange(connection, MODE, mode);
    }

    public static String[] queryCommand(BluetoothConnection connection, String subCommand) {
        return exchange(connection, HISTORY, subCommand);
    }

    /** The next block of the saved history (its first byte the sub-command), or null without an answer. */
    public static CommandResponse readResponse(BluetoothConnection connection) {
        byte[] data = BroadcastSender.sendRequest(connection,
                AppState.getInstance().buildCommand(HISTORY, new byte[]{0x03}), 5000, 1);
        return data == null ? null : new CommandResponse(true, data);
    }
}
