// Stand-in for the device at the other end of a 55 AA Bluetooth link (the VCI connector or the TPMS gun): answers each frame with an echo.
package vci;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads frames 55 AA, source, target, two length bytes (sequence + command + payload), sequence,
 * two command bytes, payload, XOR checksum from source to payload end; answers each with the
 * addresses swapped, the same sequence, the command with bit 0x40 set (27 01 gives 67 01) and
 * the payload echoed. Under Robolectric, hand it the streams of the shadow RFCOMM socket.
 */
public final class ConnectorStandIn implements Runnable {
    private final InputStream fromApp;
    private final OutputStream toApp;

    public ConnectorStandIn(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    @Override
    public void run() {
        try {
            byte[] head = new byte[6];
            while (readFully(head, 1, 1)) {
                if (head[0] != 0x55 || head[1] != (byte) 0xAA) {
                    head[0] = head[1];
                    continue;
                }
                if (!readFully(head, 2, 4)) {
                    return;
                }
                int len = ((head[4] & 0xFF) << 8) | (head[5] & 0xFF);
                byte[] frame = new byte[len + 7];
                System.arraycopy(head, 0, frame, 0, 6);
                if (!readFully(frame, 6, len + 1)) {
                    return;
                }
                toApp.write(answer(frame));
                toApp.flush();
                head[1] = 0;
            }
        } catch (IOException ignored) {
            // the link was closed
        }
    }

    static byte[] answer(byte[] frame) {
        byte[] reply = frame.clone();
        reply[2] = frame[3];
        reply[3] = frame[2];
        if (frame.length > 8) {
            reply[7] = (byte) (frame[7] | 0x40);
        }
        int check = 0;
        for (int i = 2; i < reply.length - 1; i++) {
            check ^= reply[i] & 0xFF;
        }
        reply[reply.length - 1] = (byte) check;
        return reply;
    }

    private boolean readFully(byte[] buf, int off, int n) throws IOException {
        while (n > 0) {
            int r = fromApp.read(buf, off, n);
            if (r < 0) {
                return false;
            }
            off += r;
            n -= r;
        }
        return true;
    }
}
