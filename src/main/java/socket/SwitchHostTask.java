package socket;

/** Moves a socket client to another host, on the client's executor. */
public final class SwitchHostTask implements Runnable {
    public final SocketClient client;
    public final String host;

    public SwitchHostTask(SocketClient client, String host) {
        this.client = client;
        this.host = host;
    }

    @Override
    public void run() {
        client.switchHost(host);
    }
}
