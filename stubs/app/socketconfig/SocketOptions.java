package app.socketconfig;

/** Stand-in for the OkSocket library's OkSocketOptions: settings of one socket connection. */
public final class SocketOptions {
    /** Connect timeout in seconds. */
    public int connectTimeout = 3;
    /** Connect again after the connection drops or fails. */
    public boolean reconnectPolicy = true;
    /** Keep the connection when the last listener is gone. */
    public boolean keepConnection = true;
    /** Milliseconds between two heartbeat packets. */
    public long pulseInterval = 5000;
    /** Milliseconds a lost connection waits before connecting again. */
    public long reconnectDelay = 10000;
    public CallbackDispatcher callbackDispatcher;
    public ReaderProtocol readerProtocol;

    public static SocketOptions getDefault() {
        return new SocketOptions();
    }

    public SocketOptions copy() {
        SocketOptions o = new SocketOptions();
        o.connectTimeout = connectTimeout;
        o.reconnectPolicy = reconnectPolicy;
        o.keepConnection = keepConnection;
        o.pulseInterval = pulseInterval;
        o.reconnectDelay = reconnectDelay;
        o.callbackDispatcher = callbackDispatcher;
        o.readerProtocol = readerProtocol;
        return o;
    }

    /** Runs the connection's callbacks on the thread the caller chooses. */
    public abstract static class CallbackDispatcher {
        public abstract void dispatch(Runnable callback);
    }
}
