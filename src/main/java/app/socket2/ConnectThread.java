/*
 * Thread that runs the client's blocking connectSocket with the host, port and serverType stored
 * on the client, and logs any exception it throws.
 */
package app.socket2;

import logging.Logger2;

public final class ConnectThread extends Thread {
    public final BroadcastClient client;

    public ConnectThread(final BroadcastClient client) {
        super();
        this.client = client;
    }

    @Override
    public final void run() {
        super.run();
        try {
            client.connectSocket(client.host, client.port, client.serverType);
        } catch (Exception paramException) {
            Logger2.info("TRR", "connect error:" + paramException);
            paramException.printStackTrace();
        }
    }
}
