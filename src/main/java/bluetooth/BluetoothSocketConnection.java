package bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;

/**
 * RFCOMM link to a Bluetooth device that speaks 55 AA frames: 55 AA, two address bytes, a two-byte
 * length of what follows up to the checksum, then sequence, command, payload and an XOR checksum.
 */
public class BluetoothSocketConnection extends BluetoothConnection {
    private static final String TAG = "BluetoothSocketConn";

    /** Told when the link state changes (connecting, connected, none). */
    public interface Listener {
        default void onStateChanged(int state) {
        }
    }

    public final Context context;
    private final boolean fixMode;
    private final String name;
    private UUID uuid;
    private Listener listener;
    private BluetoothSocket socket;
    private OutputStream out;

    /** In fix mode the socket is opened without pairing (insecure RFCOMM). */
    public BluetoothSocketConnection(Context context, boolean fixMode, String name, String uuid) {
        this.context = context;
        this.fixMode = fixMode;
        this.name = name;
        this.uuid = UUID.fromString(uuid);
    }

    public void connect(String name, String address) {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(address)) {
            setState(STATE_NONE);
            return;
        }
        connect(adapter.getRemoteDevice(address));
    }

    public void connect(BluetoothDevice device, String uuid, Listener listener) {
        this.uuid = UUID.fromString(uuid);
        this.listener = listener;
        connect(device);
    }

    public synchronized void connect(final BluetoothDevice device) {
        if (state != STATE_NONE) {
            return;
        }
        setState(STATE_CONNECTING);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                    if (adapter != null) {
                        adapter.cancelDiscovery();
                    }
                    BluetoothSocket s = fixMode ? device.createInsecureRfcommSocketToServiceRecord(uuid)
                            : device.createRfcommSocketToServiceRecord(uuid);
                    synchronized (BluetoothSocketConnection.this) {
                        socket = s;
                    }
                    s.connect();
                    synchronized (BluetoothSocketConnection.this) {
                        socket = s;
                        out = s.getOutputStream();
                    }
                    setState(STATE_CONNECTED);
                    readLoop(s.getInputStream());
                } catch (IOException e) {
                    Log.w(TAG, "link to " + name + " failed: " + e.getMessage());
                }
                physicalCloseDevice();
            }
        }, "bt-" + name).start();
    }

    private void readLoop(InputStream in) throws IOException {
        byte[] buf = new byte[4096];
        int len = 0;
        while (state == STATE_CONNECTED) {
            int n = in.read(buf, len, buf.length - len);
            if (n < 0) {
                return;
            }
            len += n;
            int start = 0;
            while (len - start >= 6) {
                if (buf[start] != 0x55 || buf[start + 1] != (byte) 0xAA) {
                    start++;
                    continue;
                }
                int frameLen = (((buf[start + 4] & 0xFF) << 8) | (buf[start + 5] & 0xFF)) + 7;
                if (frameLen > buf.length) {
                    start += 2;
                    continue;
                }
                if (len - start < frameLen) {
                    break;
                }
                byte[] frame = new byte[frameLen];
                System.arraycopy(buf, start, frame, 0, frameLen);
                onPacket(frame, frameLen);
                start += frameLen;
            }
            System.arraycopy(buf, start, buf, 0, len - start);
            len -= start;
        }
    }

    /** Sends the command and its data, both hex, as one write. */
    public void write(String command, String data) {
        try {
            getOutputStream().write(ByteHexHelper.hexStringToBytes(command + (data == null ? "" : data)));
        } catch (IOException e) {
            Log.w(TAG, "write failed: " + e.getMessage());
        }
    }

    @Override
    public synchronized OutputStream getOutputStream() throws IOException {
        if (out == null) {
            throw new IOException("not connected");
        }
        return out;
    }

    @Override
    public void physicalCloseDevice() {
        BluetoothSocket s;
        synchronized (this) {
            s = socket;
            socket = null;
            out = null;
        }
        if (s != null) {
            try {
                s.close();
            } catch (IOException e) {
                Log.w(TAG, "close failed: " + e.getMessage());
            }
        }
        setState(STATE_NONE);
    }

    private void setState(int newState) {
        state = newState;
        if (listener != null) {
            listener.onStateChanged(newState);
        }
    }
}
