package remote;

/** The remote session's link to the remote side: keeps its last "remote_message" and posts it to the session's settings. */
public final class ConnectHelper {
    public String remoteMessage;

    public void setRemoteMessage(String message) {
        this.remoteMessage = message;
        AppSettings.getInstance().post("remote_message", message);
    }
}
