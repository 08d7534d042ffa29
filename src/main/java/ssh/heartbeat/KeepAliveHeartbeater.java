package ssh.heartbeat;

import connection.Connection;
import protocol.Message;
import protocol.Packet;
import transport.Transport;
import transport.TransportException;
import transport.TransportImpl;

/**
 * Keep-alive heartbeater that writes an IGNORE packet to the connection's transport on every beat.
 */
public final class KeepAliveHeartbeater extends Heartbeater {

    @Override
    public void sendHeartbeat() throws TransportException {
        // The cast requires this connection's transport to be a TransportImpl; any other Transport
        // throws ClassCastException.
        final Transport trans = KeepAliveHeartbeater.this.connection.transport;
        ((TransportImpl) trans).write(new Packet(Message.IGNORE));
    }

    /**
     * Constructs a {@link KeepAliveHeartbeater} named {@code "sshj-Heartbeater"} that sends
     * {@code IGNORE} packets.
     *
     * @param conn the associated connection
     */
    public KeepAliveHeartbeater(Connection conn) {
        super(conn, "sshj-Heartbeater");
    }
}
