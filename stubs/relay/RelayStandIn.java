// Stand-in for the remote-diagnosis relay (a vendor server that joins the tablet and the remote expert): a plain
// loopback TCP server that accepts sessions and reads what is sent; its address is handed out by the relay directory
// endpoint in stubs/cloud/InfraEndpoints.java.
package relay;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class RelayStandIn {
    private static RelayStandIn running;

    private final ServerSocket server;

    private RelayStandIn() throws IOException {
        server = new ServerSocket(0, 50, InetAddress.getLoopbackAddress());
        daemon(() -> {
            while (!server.isClosed()) {
                try {
                    Socket session = server.accept();
                    daemon(() -> drain(session));
                } catch (IOException e) {
                    return;
                }
            }
        });
    }

    /** The relay, started on a free loopback port on first use. */
    public static synchronized RelayStandIn get() throws IOException {
        if (running == null || running.server.isClosed()) {
            running = new RelayStandIn();
        }
        return running;
    }

    public int port() {
        return server.getLocalPort();
    }

    private static void drain(Socket session) {
        try (Socket s = session; InputStream in = s.getInputStream()) {
            byte[] buffer = new byte[4096];
            while (in.read(buffer) >= 0) {
            }
        } catch (IOException e) {
            // the session ended
        }
    }

    private static void daemon(Runnable work) {
        Thread thread = new Thread(work, "relay-stand-in");
        thread.setDaemon(true);
        thread.start();
    }
}
