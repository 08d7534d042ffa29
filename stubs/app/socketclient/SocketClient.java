package app.socketclient;

import app.socketmanager.ConnectionRegistry;

/** Stand-in for the OkSocket library's OkSocket entry point: the process-wide connection registry. */
public final class SocketClient {
    public static final ConnectionRegistry registry = new ConnectionRegistry();

    private SocketClient() {
    }
}
