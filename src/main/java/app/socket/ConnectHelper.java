package app.socket;

/** Told the outcome of connecting to the inspection-station socket server. */
public interface ConnectHelper {
    /** The server's address found by broadcast discovery. */
    void onServerInfo(String ip, String port, int type);

    void onSuccess();

    /** code -1: the connection failed or dropped. */
    void onError(int code);
}
