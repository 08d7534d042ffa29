// Stand-in for the inspection station's server (a LAN server of the emission-check station): on loopback it answers
// the tablet's UDP announce request (type 10000) with its address (type 10001) and takes the CRLF-delimited JSON lines
// the tablet uploads over TCP.
package station;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public final class StationStandIn implements AutoCloseable {
    private final DatagramSocket announce;
    private final ServerSocket upload;
    private final LinkedBlockingQueue<String> received = new LinkedBlockingQueue<>();
    private volatile Socket linked;

    public StationStandIn() throws IOException {
        InetAddress loopback = InetAddress.getLoopbackAddress();
        announce = new DatagramSocket(0, loopback);
        upload = new ServerSocket(0, 50, loopback);
        daemon(this::answerAnnounces);
        daemon(this::acceptUploads);
    }

    /** The UDP port the tablet's address request goes to (the "station_announce_port" setting). */
    public int announcePort() {
        return announce.getLocalPort();
    }

    /** The next line the tablet uploaded, or null after the timeout. */
    public String nextMessage(long timeoutMillis) throws InterruptedException {
        return received.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void answerAnnounces() {
        byte[] buffer = new byte[1024];
        while (!announce.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                announce.receive(packet);
                JSONObject request = new JSONObject(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
                if (request.optInt("type") != 10000) continue;
                JSONObject answer = new JSONObject();
                answer.put("type", 10001);
                answer.put("ip", "127.0.0.1");
                answer.put("port", upload.getLocalPort());
                answer.put("server_type", 1);
                byte[] data = answer.toString().getBytes(StandardCharsets.UTF_8);
                announce.send(new DatagramPacket(data, data.length, packet.getAddress(), request.optInt("port", packet.getPort())));
            } catch (Exception e) {
                if (announce.isClosed()) return;
            }
        }
    }

    /**
     * Sends a CRLF-delimited JSON line to the tablet that linked last (the station operator's command, e.g.
     * {"errorCode":10004} to begin the check of the vehicle picked); false when no tablet is linked.
     */
    public boolean send(String line) {
        Socket socket = linked;
        if (socket == null) return false;
        try {
            socket.getOutputStream().write((line + "\r\n").getBytes(StandardCharsets.UTF_8));
            socket.getOutputStream().flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void acceptUploads() {
        while (!upload.isClosed()) {
            try {
                Socket socket = upload.accept();
                linked = socket;
                daemon(() -> read(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void read(Socket socket) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                if (!line.isEmpty()) received.add(line);
            }
        } catch (IOException e) {
            // the tablet closed the session
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "station-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    @Override
    public void close() throws IOException {
        announce.close();
        upload.close();
    }
}
