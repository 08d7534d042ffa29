package protocol;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

import bluetooth.BluetoothConnection;
import core.AppState;
import transport.BroadcastSender;

/**
 * Clearing the black box's saved history over the connector link (55 AA command 29 02, "02" then
 * "05"): each answered with the sub-command and a status, "00" done.
 */
public final class Base64Utils {
    static final byte[] CLEAR = {0x29, 0x02};

    private Base64Utils() {
    }

    /** The reply's sub-command and status as hex, or null without an answer. */
    public static String[] sendCommand(BluetoothConnection connection, String subCommand) {
        byte[] data = BroadcastSender.sendRequest(connection,
                AppState.getInstance().buildCommand(CLEAR, ByteHexHelper.hexStringToBytes(subCommand)), 5000, 1);
        if (data == null || data.length < 2) {
            return null;
        }
        return new String[]{ByteHexHelper.bytesToHexString(new byte[]{data[0]}), ByteHexHelper.bytesToHexString(new byte[]{data[1]})};
    }
}
