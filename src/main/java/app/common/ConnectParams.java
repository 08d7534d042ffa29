package app.common;

/**
 * Where and as whom the remote-diagnosis link connects: the remote host and port, the connector's
 * serial number, the session key and the signed-in user.
 */
public final class ConnectParams {
    public final String host;
    public final int port;
    public final String serialNo;
    public final String key;
    public final String userId;
    public final String userName;
    public final String mobile;
    public final boolean remote;

    public ConnectParams(String host, int port, String serialNo, String key, String userId, String userName,
                         String mobile, boolean remote) {
        this.host = host;
        this.port = port;
        this.serialNo = serialNo;
        this.key = key;
        this.userId = userId;
        this.userName = userName;
        this.mobile = mobile;
        this.remote = remote;
    }
}
