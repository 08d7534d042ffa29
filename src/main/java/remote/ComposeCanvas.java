package remote;

/** The remote diagnosis session's receiver: the messages the remote side sends and the diagnosis state to report. */
public interface ComposeCanvas {

    void handleRemoteMessage(String message);

    void sendDiagStatus(int diagStatus);
}
