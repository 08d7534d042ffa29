package app.connection;

/**
 * Told the state changes of a socket connection and each text message it receives.
 */
public interface Callback {

    void notifyCallback(int what, Object data);

    void onMessage(String message);
}
