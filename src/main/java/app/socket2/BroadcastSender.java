package app.socket2;

import org.json.JSONObject;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

import com.renvenix.x431pro.activity.GDApplication;

import logging.Logger2;
import prefs.PreferenceStore;

/**
 * Broadcasts one request for the server's address; the server answers with type 10001 to the
 * client port, where the receive thread hands it to client.messageHandler.
 */
public final class BroadcastSender extends Thread {
    public final BroadcastClient client;

    public BroadcastSender(BroadcastClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        DatagramSocket own = null;
        try {
            JSONObject request = new JSONObject();
            request.put("type", 10000);
            request.put("port", client.clientPort);
            byte[] data = request.toString().getBytes(StandardCharsets.UTF_8);
            DatagramSocket socket = client.socket;
            if (socket == null) {
                socket = own = new DatagramSocket();
            }
            socket.setBroadcast(true);
            // The station's address request goes to the LAN broadcast address unless the settings name another.
            PreferenceStore settings = PreferenceStore.getInstance(GDApplication.appContext);
            String announceHost = settings.getString("station_announce_host", "255.255.255.255");
            int announcePort = settings.getInt("station_announce_port", client.clientPort);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName(announceHost), announcePort));
            Logger2.info("TRR", "broadcast sent:" + request);
        } catch (Exception e) {
            Logger2.info("TRR", "broadcast err:" + e);
        } finally {
            if (own != null) {
                own.close();
            }
        }
    }
}
