package app.socket3;

/**
 * Stands in for the holder of the diagnose-library path that the car-icon pages set before they
 * start a diagnosis.
 */
public final class CommandSender {
    /** Folder of the selected software's diagnose library. */
    public static String libPath;
    /** File name of that library. */
    public static String currentLibPath;

    private static final CommandSender INSTANCE = new CommandSender();
    private final java.util.concurrent.ExecutorService writer = java.util.concurrent.Executors.newSingleThreadExecutor();
    private java.net.Socket socket;

    private CommandSender() {
    }

    public static CommandSender getInstance() {
        return INSTANCE;
    }

    public app.common.ConnectParams params;
    /** Told of the remote link's events by the USB remote session. */
    public me.CallbackListener callbackListener;

    public void setParams(app.common.ConnectParams params) {
        this.params = params;
    }

    /** Opens the link to the host in params at once (send() would open it on first use). */
    public void connect() {
        final app.common.ConnectParams target = params;
        writer.execute(() -> {
            if (target == null || (socket != null && !socket.isClosed())) {
                return;
            }
            try {
                socket = new java.net.Socket(target.host, target.port);
            } catch (Exception e) {
                android.util.Log.w("CommandSender", "remote connect failed", e);
                socket = null;
            }
        });
    }

    /** Sends one text message (a line) to the remote diagnosis peer. */
    public void send(String message) {
        send((message + "\n").getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /**
     * Writes to the remote peer at the host the settings hold ("remote_host_ip", "remote_host_port"),
     * connecting on first use; without a host, or on a write error, the data is dropped and logged.
     */
    public void send(final byte[] data) {
        writer.execute(() -> {
            try {
                if (socket == null || socket.isClosed()) {
                    prefs.PreferenceStore store = prefs.PreferenceStore.getInstance(com.renvenix.x431pro.activity.GDApplication.appContext);
                    String host = store.getString("remote_host_ip", "");
                    String port = store.getString("remote_host_port", "");
                    if (host.isEmpty() || port.isEmpty()) {
                        android.util.Log.w("CommandSender", "no remote host set, message dropped");
                        return;
                    }
                    socket = new java.net.Socket(host, Integer.parseInt(port));
                }
                socket.getOutputStream().write(data);
                socket.getOutputStream().flush();
            } catch (Exception e) {
                android.util.Log.w("CommandSender", "remote send failed", e);
                if (socket != null) {
                    try {
                        socket.close();
                    } catch (java.io.IOException ignored) {
                    }
                }
                socket = null;
            }
        });
    }
}
