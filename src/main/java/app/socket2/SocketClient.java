/*
 * TCP client on Apache MINA that connects to a host and port, picks a line codec or a raw UTF-8
 * string codec by serverType, and reports its state to a SocketDataCallback through Runnables
 * posted on mainHandler. connectSocket blocks its thread for the whole life of the session and
 * cleans up in its finally block under lock, the same lock BroadcastClient.disconnect takes. The
 * callback supplies outgoing messages by number through getConfig, which gives the heartbeat, the
 * close message and the client port. SocketHandler forwards received data to the callback's
 * onReceive.
 */
package app.socket2;

import android.text.TextUtils;
import android.util.Log;

import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.mina.core.buffer.IoBuffer;
import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.future.WriteFuture;
import org.apache.mina.core.session.AttributeKey;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.CumulativeProtocolDecoder;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.codec.ProtocolDecoderOutput;
import org.apache.mina.filter.codec.ProtocolEncoderAdapter;
import org.apache.mina.filter.codec.ProtocolEncoderOutput;
import org.apache.mina.filter.codec.textline.LineDelimiter;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;
import org.apache.mina.transport.socket.nio.NioSocketConnector;

import app.common.PeriodicTask;
import app.connection.Connection;
import connection.SocketDataCallback;
import logging.DebugLog;
import logging.Logger2;

public class SocketClient implements Connection {
    public String host;
    public int port;
    /**
     * True from the start of connectSocket until its cleanup; a second call made while it is true
     * does not open another connection.
     */
    public boolean connecting;
    public IoSession session = null;
    public NioSocketConnector connector = null;
    public ReentrantLock lock;
    public PeriodicTask heartbeatTask;
    public SocketHandler listenerAdapter;
    public SocketDataCallback callback;
    /**
     * Static, so every client instance shares it, BroadcastClient included; when true, the next
     * connection end is not reported as status 1.
     */
    public static boolean userClosed = false;
    /**
     * Static; when true, each outgoing message gets a CRLF appended.
     */
    public static boolean appendCrlf = false;
    public int serverType;
    public int clientPort;
    /**
     * Resent by sendTask each period while that task runs.
     */
    public String pendingJson;
    public PeriodicTask sendTask;

    public static final class StringDecoder extends CumulativeProtocolDecoder {
        /**
         * Key under which each session keeps its own DecodeState, so sessions never share a
         * buffer.
         */
        public final AttributeKey contextKey;
        public final String charsetName;

        public final class DecodeState {
            public int position;
            public final IoBuffer buffer;

            DecodeState() {
                position = 0;
                // Auto-expanding, so chunks longer than 100 bytes still fit.
                buffer = IoBuffer.allocate(100).setAutoExpand(true);
            }
        }

        public StringDecoder() {
            this.charsetName = "UTF-8";
            this.contextKey = new AttributeKey(StringDecoder.class, "context");
        }

        @Override
        public final boolean doDecode(IoSession session, IoBuffer in, ProtocolDecoderOutput out) throws Exception {
            DecodeState state = (DecodeState) session.getAttribute(this.contextKey);
            if (state == null) {
                state = new DecodeState();
                session.setAttribute(this.contextKey, state);
            }

            IoBuffer theBuf = state.buffer;
            int i = state.position;
            while (in.hasRemaining()) {
                theBuf.put(in.get());
                // after the first six bytes, read them as a decimal header
                if (i == 5) {
                    theBuf.flip();
                    byte[] buf = new byte[6];
                    theBuf.get(buf);
                    try {
                        Integer.parseInt(new String(buf, this.charsetName));
                    } catch (NumberFormatException e) {
                        in.limit();
                    }

                    // Reopens the buffer past the six header bytes so the rest of the chunk is
                    // appended after them.
                    theBuf.limit(in.limit());
                }

                ++i;
            }

            state.position = i;
            theBuf.flip();
            byte[] buf = new byte[theBuf.limit()];
            theBuf.get(buf);
            out.write(new String(buf, this.charsetName));
            state.buffer.clear();
            state.position = 0;
            return true;
        }
    }

    public static final class StringEncoder extends ProtocolEncoderAdapter {
        public final String charsetName;

        public StringEncoder() {
            this.charsetName = "UTF-8";
        }

        @Override
        public final void encode(IoSession session, Object message, ProtocolEncoderOutput out) throws Exception {
            IoBuffer buf = IoBuffer.allocate(32768).setAutoExpand(true);
            buf.putString(message.toString(), Charset.forName(this.charsetName).newEncoder());
            buf.flip();
            out.write(buf);
        }
    }

    public static SocketClient instance;

    /** The client shared by the third-party data feed. */
    public static synchronized SocketClient getInstance() {
        if (instance == null) {
            instance = new SocketClient();
        }
        return instance;
    }

    public SocketClient() {
        this.session = null;
        this.connector = null;
        this.lock = new ReentrantLock();
        this.connecting = false;
        // Defaults to the CRLF line codec.
        this.serverType = 1;
        this.clientPort = 8000;
        this.pendingJson = "";
        // Periodically resends pendingJson; nothing goes out without a session or while the text
        // is empty, because sendMessage drops those cases.
        this.sendTask = new PeriodicTask(700, new Runnable() {
            @Override
            public final void run() {
                Log.e("dev", "HttSocket-->send prejson= **** ---" + pendingJson);
                sendMessage(pendingJson);
            }
        });
        if (heartbeatTask == null) {
            // The heartbeat sends config message 3 each period; it is started on connect and on
            // each send, and cancelled when the connection ends.
            heartbeatTask = new PeriodicTask(20, new Runnable() {
                @Override
                public final void run() {
                    sendMessage(getConfig(3));
                }
            });
        }
        // Built with no looper, so callbacks posted to it run on the thread that constructs the
        // client.
        mainHandler = new MainThreadHandler();
    }

    @Override
    public final void reset() {
    }

    /**
     * Status codes in use: 0 connected, 1 connection ended without a user close (with host:port),
     * 2 discovery timeout, 3 server address JSON. Nothing is posted while no callback is set.
     */
    public final void notifyCallback(final int what, final Object paramObject) {
        if (callback != null) {
            mainHandler.post(new Runnable() {
                @Override
                public final void run() {
                    callback.onStatusChanged(what, paramObject);
                }
            });
        }
    }

    public final String getConfig(int paramInt) {
        // Without a callback this returns an empty string, which sendMessage then drops, so
        // nothing is sent.
        if (callback != null) {
            return callback.buildStatusMessage(paramInt);
        }
        return "";
    }

    public final void sendConfig(int paramInt) {
        sendMessage(getConfig(paramInt));
    }

    /**
     * Only logs whether the write completed; a failed write is not retried.
     */
    public final IoFutureListener<WriteFuture> writeListener = new IoFutureListener() {
        @Override
        public final void operationComplete(IoFuture future) {
            WriteFuture writeFuture = (WriteFuture) future;
            if (DebugLog.enabled) {
                Logger2.info("TRR", "----发送完成 ---" + writeFuture.isWritten());
            }
        }
    };
    public MainThreadHandler mainHandler;

    /**
     * Blocks until the session closes, so callers run it on a worker thread such as ConnectThread.
     */
    public final void connectSocket(String host, int port, int serverType) {
        Logger2.debug("TRR", "isconnect:" + this.connecting);
        boolean alreadyConnecting;
        // The test-and-set under this monitor lets only one caller open a connection; a caller who
        // finds one in progress just gets status 0.
        synchronized (this) {
            alreadyConnecting = this.connecting;
            this.connecting = true;
        }
        if (alreadyConnecting) {
            Logger2.info("TRR", "创建连接成功:");
            this.notifyCallback(0, null);
        } else {
            try {
                // Cleared so that a disconnect from an earlier session doesn't hide the loss of
                // this one.
                userClosed = false;
                connecting = true;
                connector = new NioSocketConnector();
                // 60-second connect timeout.
                connector.setConnectTimeoutMillis(60000);
                // Received data reaches the handler's messageReceived rather than session.read().
                connector.getSessionConfig().setUseReadOperation(false);
                // A new handler for each connection, holding the current callback; setListener
                // updates it later.
                listenerAdapter = new SocketHandler(this.callback, this.mainHandler);
                connector.setHandler(listenerAdapter);

                // 1: CRLF-delimited text lines, 2: raw UTF-8 strings
                if (serverType == 1) {
                    connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new TextLineCodecFactory(StandardCharsets.UTF_8, LineDelimiter.WINDOWS.getValue(), LineDelimiter.WINDOWS.getValue())));
                } else if (serverType == 2) {
                    connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(new StringEncoder(), new StringDecoder()));
                }

                Logger2.debug("TRR", "------>创建连接:[" + host + ":" + port + "]");

                // Waits for the connect attempt to finish.
                ConnectFuture future = this.connector.connect(new InetSocketAddress(host, port));
                future.awaitUninterruptibly();
                this.session = future.getSession();
                if (this.session.isConnected()) {
                    Logger2.info("TRR", "创建连接成功:");
                    this.notifyCallback(0, null);
                    heartbeatTask.start();
                }

                // Holds this thread until the session closes, so the finally block below runs only
                // after disconnection.
                future.getSession().getCloseFuture().awaitUninterruptibly();
            } catch (Exception paramString) {
                paramString.printStackTrace();
                Logger2.debug("TRR", "SocketError[" + host + ":" + port + "]>>>");
            } finally {
                // Same lock as BroadcastClient.disconnect, so the two teardowns don't run at once.
                this.lock.lock();
                if (heartbeatTask != null) {
                    try {
                        heartbeatTask.cancel();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                this.connecting = false;
                // Disposing the session's service also releases the connector; the connector is
                // disposed directly only when no session was obtained.
                if (this.session != null) {
                    this.session.close(true);
                    if (this.session.getService() != null) {
                        session.getService().dispose();
                    }

                    this.session = null;
                } else if (this.connector != null) {
                    this.connector.dispose();
                }

                Logger2.info("TRR", "SocketConnect Finally end!isUserCloseConnect=" + userClosed);

                this.lock.unlock();
                // Status 1 with host:port is sent only for a loss the user didn't ask for; the
                // flag is then cleared for the next connection.
                if (!userClosed) {
                    this.notifyCallback(1, host + ":" + port);
                }

                userClosed = false;
            }

        }
    }

    public final void sendMessage(String paramString) {
        // A null session or empty text sends nothing.
        if (this.session != null && !TextUtils.isEmpty(paramString)) {
            heartbeatTask.start();
            if (appendCrlf) {
                paramString = paramString + "\r\n";
            }

            Logger2.verbose("TRR", "开始长度:" + paramString.length());

            Logger2.verbose("TRR", "发送:" + paramString);

            // The write is asynchronous; writeListener logs when it completes.
            this.session.write(paramString).addListener(this.writeListener);
        }
    }

    public final void setListener(SocketDataCallback Callback) {
        this.callback = Callback;
        // Also updates the live handler so an open session reports to the new callback.
        SocketHandler listenerAdapter = this.listenerAdapter;
        if (listenerAdapter != null) {
            listenerAdapter.listener = Callback;
        }

        this.getConfig(3);
        // Config 33, when non-empty, must be a decimal number: 9000 sets clientPort to 9000, and
        // non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(this.getConfig(33))) {
            this.clientPort = Integer.valueOf(this.getConfig(33));
        }

        Logger2.verbose("TRR", "CLIENT PORT:" + this.clientPort);

    }
}
