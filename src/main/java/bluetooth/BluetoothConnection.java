package bluetooth;

import java.io.IOException;
import java.io.OutputStream;

import connection.PacketFilter;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import diagnose.DiagnoseManager;

/**
 * A link to a device that answers 55 AA frames. The last reply is kept as hex for the thread
 * that sent a command: the sender sets command_wait and clears the reply, the receiving side stores
 * the reply and clears command_wait.
 */
public abstract class BluetoothConnection {
    public static final int STATE_NONE = 0;
    public static final int STATE_CONNECTING = 2;
    public static final int STATE_CONNECTED = 3;

    /** Set on a link whose device also sends packets of its own; see {@link #onPacket}. */
    public PacketFilter packetFilter;

    private final StringBuilder command = new StringBuilder();
    private volatile boolean commandWait;
    private volatile boolean commandStatus = true;
    protected volatile int state = STATE_NONE;
    /** Serial number of the connector at the other end, "" until known. */
    protected String serialNo = "";

    public String getSerialNo() {
        return serialNo;
    }

    public synchronized void setCommand(String hex, boolean replace) {
        if (replace) {
            command.setLength(0);
        }
        command.append(hex);
    }

    public synchronized String getCommand() {
        return command.toString();
    }

    public void setCommand_wait(boolean wait) {
        commandWait = wait;
    }

    public boolean getCommand_wait() {
        return commandWait;
    }

    /** False while a command of ours is being exchanged, true when the link is free. */
    public void setCommandStatus(boolean free) {
        commandStatus = free;
    }

    public int getState() {
        return state;
    }

    public abstract OutputStream getOutputStream() throws IOException;

    /** Closes the socket and its streams. */
    public abstract void physicalCloseDevice();

    public void closeDevice() {
        physicalCloseDevice();
        setCommand_wait(false);
        setCommand("", true);
    }

    /**
     * A whole frame arrived. A packet the filter marks as the device's own is kept only while no
     * command of ours is running, so it is never taken for a reply.
     */
    protected void onPacket(byte[] data, int length) {
        if (packetFilter != null && packetFilter.accept(data, length) && !commandStatus) {
            return;
        }
        byte[] packet = new byte[length];
        System.arraycopy(data, 0, packet, 0, length);
        String hex = ByteHexHelper.bytesToHexString(packet);
        setCommand(hex, true);
        setCommand_wait(false);
        DiagnoseManager.ConnectCallback callback = DiagnoseManager.getInstance().sendFileCallback;
        if (callback != null) {
            callback.onReceive(hex);
        }
    }
}
