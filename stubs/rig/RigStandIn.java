// Stand-in for the ADAS calibration rig (WA939) at the far end of its Wi-Fi/USB/BT link: answers each request frame.
package rig;

import app.protocol.response.MotorRangeResp;
import data.SensorMessage;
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
 * parses and reports a plain "not done" state. Once linked (after its first answer) it pushes, as
 * the rig does, twice a second its beam sensors' readings (83 00: a rig at rest, both sensors
 * pitched 0.5 degrees and rolled -0.3 degrees, the beam at 1250 mm) and its motors' travel left
 * (82 05: none while its emergency brake is on).
 */
public final class RigStandIn implements Runnable {
    private static final int ANSWER_SIZE = 64;
    /** Pitch, pitch, roll, roll, height, angle A, angle B, in thousandths (sign and magnitude). */
    private static final int[] SENSORS = {500, 500, -300, -300, 1250000, 0, 0};
    /** Travel left up, down, forward, back, left, right (mm) and turn either way (degrees), in thousandths. */
    private static final int[] MOTOR_RANGES = {300000, 200000, 150000, 150000, 250000, 250000, 3000, 3000};
    /** The rig's emergency brake: while it is on, no motor can move. */
    public volatile boolean brakeEngaged;
    private final InputStream fromApp;
    private final OutputStream toApp;
    /** Index of the last request answered: a push under it matches no request still waiting. */
    private volatile int lastIndex = -1;

    public RigStandIn(InputStream fromApp, OutputStream toApp) {
        this.fromApp = fromApp;
        this.toApp = toApp;
    }

    @Override
    public void run() {
        Thread sensors = new Thread(this::pushSensors, "rig-sensors");
        sensors.setDaemon(true);
        sensors.start();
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
                        send(new Frame(new byte[ANSWER_SIZE], frame.getIndex(), BaseResponse.toBytes(frame.getCommand())));
                        lastIndex = frame.getIndex();
                    }
                }
                buffer.compact();
            }
        } catch (IOException closed) {
            // the app closed the link
        } finally {
            sensors.interrupt();
        }
    }

    private void pushSensors() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                Thread.sleep(500);
                if (lastIndex >= 0) {
                    send(new Frame(readings(SENSORS), lastIndex, SensorMessage.HEADER));
                    send(new Frame(readings(brakeEngaged ? new int[MOTOR_RANGES.length] : MOTOR_RANGES), lastIndex, MotorRangeResp.signature));
                }
            }
        } catch (InterruptedException | IOException closed) {
            // the link ended
        }
    }

    /** The values as the rig sends them: 4 bytes each, sign bit and magnitude. */
    private static byte[] readings(int[] values) {
        ByteBuffer data = ByteBuffer.allocate(values.length * 4);
        for (int value : values) {
            data.putInt(value < 0 ? 0x80000000 | -value : value);
        }
        return data.array();
    }

    private void send(Frame frame) throws IOException {
        synchronized (toApp) {
            toApp.write(frame.getBytes());
            toApp.flush();
        }
    }
}
