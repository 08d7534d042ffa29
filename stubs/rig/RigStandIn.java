// Stand-in for the ADAS calibration rig (WA939) at the far end of its Wi-Fi/USB/BT link: answers each request frame.
package rig;

import app.protocol.response.MotorRangeResp;
import data.SensorMessage;
import device.protocol2.UpgradeReq;
import device.protocol2.VersionReq;
import frame.Frame;
import frame.FrameParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import protocol.BaseResponse;

/**
 * Reads the app's frames (23 23, checksum, command, index, length, data) and answers each request
 * with the answer command (bit 7 set), the same index and a zero-filled payload, so every answer
 * parses and reports a plain "not done" state. Once linked (after its first answer) it pushes, as
 * the rig does, twice a second its beam sensors' readings (83 00: a rig at rest, both sensors
 * pitched 0.5 degrees and rolled -0.3 degrees, the beam at 1250 mm) and its motors' travel left
 * (82 05: none while its emergency brake is on).
 * An upgrade request (02 04: 1 system, 2 firmware, with the release's address) is taken: the rig
 * fetches the release, reports its download, install and success (82 04 pushes), then holds the
 * release's version (its file name) and restarts, closing the link; the app links again.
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
    /**
     * Installed versions by their index in the version answer (1 system, 2 firmware); none before an
     * upgrade. A rig that restarts keeps them: pass the same map to the stand-in of its next link.
     */
    public Map<Integer, String> versions = new TreeMap<>();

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
                        send(new Frame(answer(frame), frame.getIndex(), BaseResponse.toBytes(frame.getCommand())));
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

    private byte[] answer(Frame request) {
        byte[] data = request.getData();
        if (Arrays.equals(request.getCommand(), VersionReq.code) && !versions.isEmpty()) {
            ByteBuffer answer = ByteBuffer.allocate(ANSWER_SIZE * 4);
            answer.put((byte) versions.size());
            for (Map.Entry<Integer, String> v : versions.entrySet()) {
                byte[] text = v.getValue().getBytes(StandardCharsets.UTF_8);
                answer.put(v.getKey().byteValue()).put((byte) text.length).put(text);
            }
            return Arrays.copyOf(answer.array(), answer.position());
        }
        if (Arrays.equals(request.getCommand(), UpgradeReq.code) && data.length > 4) {
            String url = new String(data, 4, ((data[2] & 0xff) << 8) | (data[3] & 0xff), StandardCharsets.UTF_8);
            Thread upgrade = new Thread(() -> upgrade(data[0], url), "rig-upgrade");
            upgrade.setDaemon(true);
            upgrade.start();
            // flag, state, state code, accepted
            return new byte[] {data[0], 0, 0, 1};
        }
        return new byte[ANSWER_SIZE];
    }

    /** Fetches the release, reports each stage (state 3 download with its percent, 2 install, 1 done; 0 with code 1: no such file) and restarts. */
    private void upgrade(byte flag, String url) {
        try {
            Thread.sleep(300);
            byte[] release;
            try (InputStream in = new URL(url).openStream()) {
                push(flag, 3, 0);
                release = in.readAllBytes();
            } catch (IOException missing) {
                push(flag, 0, 1);
                return;
            }
            push(flag, 3, 50);
            Thread.sleep(300);
            push(flag, 3, release.length > 0 ? 99 : 0);
            Thread.sleep(300);
            push(flag, 2, 0);
            Thread.sleep(300);
            push(flag, 1, 0);
            String name = url.substring(url.lastIndexOf('/') + 1);
            versions.put(flag == 1 ? 1 : 2, name.endsWith(".bin") ? name.substring(0, name.length() - 4) : name);
            Thread.sleep(300);
            toApp.close();
        } catch (InterruptedException | IOException closed) {
            // the link ended
        }
    }

    private void push(byte flag, int state, int code) throws IOException {
        send(new Frame(new byte[] {flag, (byte) state, (byte) code, 0}, Math.max(lastIndex, 0), BaseResponse.toBytes(UpgradeReq.code)));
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
