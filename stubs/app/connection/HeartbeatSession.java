package app.connection;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteOrder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import app.socket.HeartbeatSender;
import app.socket.OutgoingMessage;
import app.socketconfig.ConnectionInfo;
import app.socketconfig.ReaderProtocol;
import app.socketconfig.SocketOptions;

/**
 * Stand-in for the OkSocket library's IConnectionManager: one TCP connection on java.net.Socket that
 * reads frames by the options' reader protocol, sends messages, keeps a heartbeat and reconnects.
 */
public final class HeartbeatSession {
    private final ConnectionInfo info;
    private volatile SocketOptions options;
    private final List<SocketActionAdapter> listeners = new CopyOnWriteArrayList<>();
    private final HeartbeatState heartbeatState = new HeartbeatState(this);
    private final ExecutorService writer = Executors.newSingleThreadExecutor();
    private volatile Socket socket;
    private volatile boolean connecting;
    private volatile boolean closed;

    public HeartbeatSession(ConnectionInfo info, SocketOptions options) {
        this.info = info;
        this.options = options == null ? SocketOptions.getDefault() : options;
    }

    public HeartbeatSession withOptions(SocketOptions options) {
        if (options != null) {
            this.options = options;
        }
        return this;
    }

    public SocketOptions getOptions() {
        return options;
    }

    public HeartbeatState getHeartbeatState() {
        return heartbeatState;
    }

    public void register(SocketActionAdapter listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isConnected() {
        Socket s = socket;
        return s != null && s.isConnected() && !s.isClosed();
    }

    public synchronized void connect() {
        if (isConnected() || connecting) {
            return;
        }
        closed = false;
        connecting = true;
        new Thread(this::run, "socket-" + info).start();
    }

    public void disconnect() {
        closed = true;
        heartbeatState.dead();
        close(socket);
    }

    public void send(OutgoingMessage message) {
        writer.execute(() -> {
            Socket s = socket;
            if (s == null) {
                return;
            }
            try {
                OutputStream out = s.getOutputStream();
                out.write(message.parse());
                out.flush();
                if (message instanceof HeartbeatSender) {
                    fire(l -> l.onPulseSend((HeartbeatSender) message));
                } else {
                    fire(l -> l.onSocketWriteResponse(message));
                }
            } catch (IOException e) {
                drop(e);
            }
        });
    }

    void drop(Exception e) {
        Socket s = socket;
        if (s != null) {
            socket = null;
            close(s);
            heartbeatState.dead();
            fire(l -> l.onSocketDisconnection(info, e));
            reconnectLater();
        }
    }

    private void run() {
        Socket s = new Socket();
        try {
            s.connect(new InetSocketAddress(info.ip, info.port), options.connectTimeout * 1000);
            socket = s;
        } catch (IOException e) {
            close(s);
            connecting = false;
            fire(l -> l.onSocketConnectionFailed(info, e));
            reconnectLater();
            return;
        }
        connecting = false;
        fire(SocketActionAdapter::onSocketConnectionSuccess);
        try {
            DataInputStream in = new DataInputStream(s.getInputStream());
            while (socket == s) {
                ReaderProtocol protocol = options.readerProtocol;
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int bodyLength = protocol.getBodyLength(head, ByteOrder.BIG_ENDIAN);
                byte[] body = new byte[Math.max(0, bodyLength)];
                in.readFully(body);
                OriginalData data = new OriginalData(head, body);
                fire(l -> l.onSocketReadResponse(data));
            }
        } catch (IOException e) {
            if (socket == s) {
                drop(e);
            }
        }
    }

    private void reconnectLater() {
        if (closed || !options.reconnectPolicy) {
            return;
        }
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(options.reconnectDelay);
                if (!closed) {
                    connect();
                }
            } catch (InterruptedException ignored) {
            }
        }, "socket-reconnect");
        t.setDaemon(true);
        t.start();
    }

    private void fire(Consumer<SocketActionAdapter> event) {
        SocketOptions.CallbackDispatcher dispatcher = options.callbackDispatcher;
        for (SocketActionAdapter l : listeners) {
            Runnable r = () -> event.accept(l);
            if (dispatcher != null) {
                dispatcher.dispatch(r);
            } else {
                r.run();
            }
        }
    }

    private static void close(Socket s) {
        try {
            if (s != null) {
                s.close();
            }
        } catch (IOException ignored) {
        }
    }
}
