package app.iot;

/**
 * Holds the socket manager it was created with, and nothing else.
 */
public final class HostedCallback extends xd.b_2.a_2 {
    public final IotSocketManager manager;

    public HostedCallback(IotSocketManager socketManager) {
        this.manager = socketManager;
    }
}
