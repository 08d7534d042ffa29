package app.ntp;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

import prefs.PreferenceStore;

/**
 * A simple SNTP client (RFC 4330). After sync(), ntpTimeMillis is the network time at the moment
 * the answer came, and timeTookMillis the System.nanoTime() clock, in milliseconds, at that moment,
 * so the network time now is ntpTimeMillis + System.nanoTime() / 1000000 - timeTookMillis.
 * The server is the setting "ntp_server" (host or host:port); with none set, sync() fails.
 */
public final class NtpClient {
    private static final int NTP_PORT = 123;
    private static final int PACKET_SIZE = 48;
    private static final int TIMEOUT_MILLIS = 5000;
    /** Seconds from 1900-01-01 (NTP) to 1970-01-01 (Unix). */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    public long ntpTimeMillis;
    public long timeTookMillis;

    public boolean sync() throws Exception {
        String server = PreferenceStore.getInstance(GDApplication.appContext).getString("ntp_server");
        if (TextUtils.isEmpty(server)) {
            return false;
        }
        String host = server;
        int port = NTP_PORT;
        int colon = server.lastIndexOf(':');
        if (colon > 0) {
            host = server.substring(0, colon);
            port = Integer.parseInt(server.substring(colon + 1));
        }
        DatagramSocket socket = new DatagramSocket();
        try {
            socket.setSoTimeout(TIMEOUT_MILLIS);
            byte[] buffer = new byte[PACKET_SIZE];
            // LI 0, version 3, mode 3 (client)
            buffer[0] = 0x1b;
            long requestTime = System.currentTimeMillis();
            long requestTicks = System.nanoTime() / 1000000;
            writeTimeStamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, InetAddress.getByName(host), port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTicks = System.nanoTime() / 1000000;
            long responseTime = requestTime + (responseTicks - requestTicks);
            long originateTime = readTimeStamp(buffer, 24);
            long receiveTime = readTimeStamp(buffer, 32);
            long transmitTime = readTimeStamp(buffer, 40);
            if (transmitTime == 0) {
                return false;
            }
            long offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            ntpTimeMillis = responseTime + offset;
            timeTookMillis = responseTicks;
            return true;
        } finally {
            socket.close();
        }
    }

    private static long read32(byte[] buffer, int offset) {
        return ((long) (buffer[offset] & 0xff) << 24) | ((buffer[offset + 1] & 0xff) << 16)
                | ((buffer[offset + 2] & 0xff) << 8) | (buffer[offset + 3] & 0xff);
    }

    private static long readTimeStamp(byte[] buffer, int offset) {
        long seconds = read32(buffer, offset);
        long fraction = read32(buffer, offset + 4);
        if (seconds == 0 && fraction == 0) {
            return 0;
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimeStamp(byte[] buffer, int offset, long time) {
        long seconds = time / 1000L + OFFSET_1900_TO_1970;
        long fraction = (time % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            buffer[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            buffer[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
