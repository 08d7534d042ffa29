package app.scp;

/**
 * An SCP error that also carries the message reported by the remote side.
 */
public final class RemoteScpException extends ScpException {
    /**
     * Text from the remote side, kept apart from the local message.
     */
    private final String remoteMessage;

    public RemoteScpException(final String localMessage, final String remoteMessage) {
        super(localMessage);
        this.remoteMessage = remoteMessage;
    }

    public String getRemoteMessage() {
        return remoteMessage;
    }
}
