// Stand-in for the device at the other end of a 55 AA Bluetooth link (the VCI connector or the TPMS gun): answers each frame with an echo; the black box behind it answers its mode, version and history commands.
package vci;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Reads frames 55 AA, source, target, two length bytes (sequence + command + payload), sequence,
 * two command bytes, payload, XOR checksum from source to payload end; answers each with the
 * addresses swapped, the same sequence, the command's first byte plus 0x40 (27 01 gives 67 01,
 * 40 09 gives 80 09) and the payload echoed. The CAN tool's commands get its status instead: the
 * jump into the tool (21 16: 00; 21 1F: 01), the link speed (40 19: four zero bytes) and the
 * channel commands (40 09: sub-command, channel and 03, then four zero bytes; the filter, sub 03,
 * carries its count before them). A frame to transmit (40 09 08) is not answered: no bus is
 * attached, so nothing is received. Under Robolectric, hand it the streams of the shadow RFCOMM
 * socket.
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
                byte[] reply = answer(frame);
                if (reply != null) {
                    toApp.write(reply);
                    toApp.flush();
                }
                head[1] = 0;
            }
        } catch (IOException ignored) {
            // the link was closed
        }
    }

    static byte[] answer(byte[] frame) {
        byte[] reply = frame.clone();
        if (frame.length >= 10) {
            reply = canToolAnswer(frame);
            if (reply == null) {
                return null;
            }
        }
        reply[2] = frame[3];
        reply[3] = frame[2];
        if (frame.length > 8) {
            reply[7] = (byte) (frame[7] + 0x40);
        }
        int check = 0;
        for (int i = 2; i < reply.length - 1; i++) {
            check ^= reply[i] & 0xFF;
        }
        reply[reply.length - 1] = (byte) check;
        return reply;
    }

    /**
     * The black box behind the connector (the flight recorder): its mode (21 09: "00" asks it,
     * another sets it; answered with the mode and status 00), its firmware version (21 03, ASCII)
     * and its saved history (29 01: "02" answered 02 00; "03" answered 03 and the next block of
     * recorderBlocks, as a test hands them in; 29 02 clears it: the sub-command and 00).
     */
    public static volatile int recorderMode = 0x05;
    public static volatile String recorderVersion = "V11.90";
    public static final java.util.Queue<byte[]> recorderBlocks = new java.util.concurrent.ConcurrentLinkedQueue<>();

    private static byte[] recorderAnswer(int command, byte[] frame) {
        byte sub = frame[9];
        if (command == 0x2109) {
            if (sub != 0) {
                recorderMode = sub & 0xFF;
            }
            return new byte[] {(byte) recorderMode, 0};
        } else if (command == 0x2103) {
            return recorderVersion.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        } else if (command == 0x2901 && sub == 0x03) {
            byte[] block = recorderBlocks.poll();
            byte[] status = new byte[1 + (block == null ? 0 : block.length)];
            status[0] = 0x03;
            if (block != null) {
                System.arraycopy(block, 0, status, 1, block.length);
            }
            return status;
        } else if (command == 0x2902) {
            recorderBlocks.clear();
        }
        return new byte[] {sub, 0};
    }

    /** The CAN tool's status reply (length fixed, checksum left to answer), the frame itself for other commands. */
    private static byte[] canToolAnswer(byte[] frame) {
        int command = ((frame[7] & 0xFF) << 8) | (frame[8] & 0xFF);
        byte[] status;
        if (command == 0x2109 || command == 0x2901 || command == 0x2902) {
            status = frame.length > 10 ? recorderAnswer(command, frame) : null;
            if (status == null) {
                return frame.clone();
            }
        } else if (command == 0x2103) {
            status = recorderAnswer(command, frame);
        } else if (command == 0x2116) {
            status = new byte[] {0};
        } else if (command == 0x211F) {
            status = new byte[] {1};
        } else if (command == 0x4019) {
            status = new byte[4];
        } else if (command == 0x4009 && frame.length >= 13 && frame[9] != 0x08) {
            boolean filter = frame[9] == 0x03 && frame.length > 13;
            status = new byte[filter ? 9 : 7];
            System.arraycopy(frame, 9, status, 0, 3);
            if (filter) {
                status[3] = 1;
                status[4] = frame[12];
            }
        } else if (command == 0x4009) {
            return null;
        } else {
            return frame.clone();
        }
        byte[] reply = new byte[10 + status.length];
        System.arraycopy(frame, 0, reply, 0, 9);
        System.arraycopy(status, 0, reply, 9, status.length);
        int len = status.length + 3;
        reply[4] = (byte) (len >> 8);
        reply[5] = (byte) len;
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
