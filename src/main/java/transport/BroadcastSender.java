package transport;

import android.content.Context;
import android.text.TextUtils;

import bluetooth.BluetoothConnection;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import command.CommandResponse;
import diagnose.DiagnoseManager;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Sends CAN analyzer command frames over the open connector link and waits for the reply the link
 * collects. Without a link (or on a write error or timeout) nothing is answered: null.
 */
public final class BroadcastSender {

    private BroadcastSender() {
    }

    public static String sendCommand(byte[] command, BluetoothConnection link, int timeoutMs) {
        if (link == null || command == null) {
            return null;
        }
        link.setCommandStatus(false);
        try {
            link.setCommand("", true);
            link.setCommand_wait(true);
            OutputStream out = link.getOutputStream();
            out.write(command);
            out.flush();
            DiagnoseManager.getInstance().sentBytes += command.length;
            long end = System.currentTimeMillis() + timeoutMs;
            while (link.getCommand_wait() && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            if (link.getCommand_wait()) {
                link.setCommand_wait(false);
                return null;
            }
            return link.getCommand();
        } catch (IOException | InterruptedException e) {
            link.setCommand_wait(false);
            return null;
        } finally {
            link.setCommandStatus(true);
        }
    }

    /** Sends through the connector whose serial number is given; another serial gets no answer. */
    public static String sendData(byte[] data, String serialNo, int timeoutMs) {
        DiagnoseManager manager = DiagnoseManager.getInstance();
        if (serialNo == null || !serialNo.equals(manager.serialNo)) {
            return null;
        }
        return sendCommand(data, manager.connector, timeoutMs);
    }

    /** Sends a 55 AA frame up to tries times; the reply's data (after the command bytes), or null. */
    public static byte[] sendRequest(BluetoothConnection link, byte[] command, int timeoutMs, int tries) {
        for (int i = 0; i < tries; i++) {
            String reply = sendCommand(command, link, timeoutMs);
            if (!TextUtils.isEmpty(reply)) {
                CommandResponse response = core.AppState.getInstance()
                        .exchange(command, ByteHexHelper.hexStringToBytes(reply));
                if (response.success) {
                    return response.data;
                }
            }
        }
        return null;
    }

    /** True when a connector serial number is saved but that connector is not connected. */
    public static boolean check(Context context, String serialNo) {
        return !TextUtils.isEmpty(serialNo)
                && DiagnoseManager.getInstance().getConnectState(false, context, serialNo) == 0;
    }

    /** Drops any reply left on the link before a new exchange. */
    public static void prepareConnection(BluetoothConnection link) {
        if (link != null) {
            link.setCommand("", true);
            link.setCommand_wait(false);
        }
    }
}
