// Stand-in for the ADAS calibration rig (WA939) at the far end of its Wi-Fi/USB/BT link: answers each request frame.
package rig;

import frame.Frame;
import frame.FrameParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import protocol.BaseResponse;

/**
 * Reads the app's frames (23 23, checksum, command, index, length, data) and answers each request
 * with the answer command (bit 7 set), the same index and a zero-filled payload, so every answer
 * parses and reports a plain "not done" state. It pushes nothing on its own.
 */
public final class RigStandIn implements Runnable {
    private static final int ANSWER_SIZE = 64;
    private final InputStream fromApp;
    private final OutputStream toApp;

    public RigStandIn(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    @Override
    public void run() {
        ByteBuffer buffer = ByteBuffer.allocate(8192);
        byte[] chunk = new byte[1024];
        try {
            int n;
            while ((n = fromApp.read(chunk)) > 0) {
                buffer.put(chunk, 0, n);
                buffer.flip();
                Frame frame;
                while ((frame = new FrameParser().findFrame(buffer, true)) != null) {
                    if (frame.isRequest()) {
                        Frame answer = new Frame(new byte[ANSWER_SIZE], frame.getIndex(), BaseResponse.toBytes(frame.getCommand()));
                        toApp.write(answer.getBytes());
                        toApp.flush();
                    }
                }
                buffer.compact();
            }
        } catch (IOException closed) {
            // the app closed the link
        }
    }
}
