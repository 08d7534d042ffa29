package socket;

import app.filelog.LoggerFactory;
import common.FrameUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import network.ClientOptions;

/**
 * A TCP client that keeps one connection to host open while started: it connects again after a
 * loss, hands what it reads to its handler, and moves to another host on request (SwitchHostTask).
 */
public class SocketClient {
    public final LoggerFactory.Logger2 logger = LoggerFactory.getLogger2("SocketClient");
    /** Runs the host switches in order, away from the writing thread. */
    public final ExecutorService executor = newExecutor("SocketClient");
    public final SendCallback sendCallback = new SendCallback(logger);
    public volatile String host;
    /** The open connection, or null while there is none. */
    public volatile Connection connection;
    /** Port, connect timeout and pause before connecting again. */
    public ClientOptions options = new ClientOptions();
    /** "host" or "host:port" dialled in place of host and the options' port when not empty. */
    public String redirect = "";
    private final Handler handler;
    private volatile boolean running;
    private Thread thread;

    public SocketClient(String host, Handler handler) {
        this.host = host;
        this.handler = handler;
    }

    public synchronized void start() {
        if (running) return;
        running = true;
        thread = new Thread(this::connectLoop, "SocketClient@" + host);
        thread.setDaemon(true);
        thread.start();
    }

    public synchronized void stop() {
        running = false;
        close(connection);
        if (thread != null) thread.interrupt();
    }

    /** The next connection goes to newHost; the open one is closed so that the link moves at once. */
    public void switchHost(String newHost) {
        // Several switches may be queued before the first runs.
        if (Objects.equals(host, newHost)) return;
        logger.debug("switch host " + host + " -> " + newHost);
        host = newHost;
        close(connection);
    }

    private void close(Connection c) {
        if (c == null) return;
        try {
            c.socket.close();
        } catch (IOException e) {
            logger.debug("", e);
        }
    }

    private void connectLoop() {
        byte[] chunk = new byte[1024];
        while (running) {
            String target = host;
            String dialHost = target;
            int dialPort = options.getPort();
            if (!redirect.isEmpty()) {
                int colon = redirect.lastIndexOf(':');
                String redirectHost = colon < 0 ? redirect : redirect.substring(0, colon);
                if (!redirectHost.isEmpty()) dialHost = redirectHost;
                if (colon >= 0) dialPort = Integer.parseInt(redirect.substring(colon + 1));
            }
            try (Socket socket = new Socket()) {
                socket.connect(new InetSocketAddress(dialHost, dialPort), options.getConnectTimeoutMs());
                connection = new Connection(socket, sendCallback);
                handler.onConnected(true);
                InputStream input = socket.getInputStream();
                int n;
                while (running && (n = input.read(chunk)) > 0) {
                    handler.onRead(chunk, n);
                }
            } catch (IOException e) {
                logger.debug("link " + target + ": " + e);
            }
            if (connection != null) {
                connection = null;
                handler.onConnected(false);
            }
            try {
                if (running) Thread.sleep(options.getReconnectDelayMs());
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** One worker thread, ended when idle, so a released client leaves no thread behind. */
    static ExecutorService newExecutor(String name) {
        return new ThreadPoolExecutor(0, 1, 10, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), r -> {
            Thread t = new Thread(r, name);
            t.setDaemon(true);
            return t;
        });
    }

    /** Told, on the reading thread, of each link state change and each chunk read. */
    public interface Handler {
        void onConnected(boolean up);

        void onRead(byte[] data, int length);
    }

    /** An open socket with its output stream and the callback told of what is written to it. */
    public static final class Connection {
        public final Socket socket;
        public final OutputStream outputStream;
        public final SendCallback sendCallback;

        Connection(Socket socket, SendCallback sendCallback) throws IOException {
            this.socket = socket;
            this.outputStream = socket.getOutputStream();
            this.sendCallback = sendCallback;
        }
    }

    /** Told on its own executor of each frame written (SentNotifyTask): it logs the bytes sent. */
    public static final class SendCallback {
        public final ExecutorService executor = newExecutor("SocketClient-sent");
        private final LoggerFactory.Logger2 logger;

        SendCallback(LoggerFactory.Logger2 logger) {
            this.logger = logger;
        }

        public void onSent(byte[] data, int length) {
            logger.debug("sent " + FrameUtil.toHexRange(data, 0, length));
        }
    }
}
