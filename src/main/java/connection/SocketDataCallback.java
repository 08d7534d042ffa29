package connection;

/**
 * Told the state and the text the vehicle-data socket receives, and asked for the status line
 * to send.
 */
public interface SocketDataCallback {

    void onStatusChanged(int type, Object obj);

    String buildStatusMessage(int status);

    void onReceive(String result);
}
