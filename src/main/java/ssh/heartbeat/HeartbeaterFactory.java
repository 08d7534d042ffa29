/*
 * Creates heartbeaters for a connection; the shared FACTORY instance always returns a new
 * KeepAliveHeartbeater bound to the given connection.
 */
package ssh.heartbeat;

import connection.Connection;

public abstract class HeartbeaterFactory {

    public static final HeartbeaterFactory FACTORY = new HeartbeaterFactory() {
        @Override
        public Heartbeater create(Connection trans) {
            return new KeepAliveHeartbeater(trans);
        }
    };

    public abstract Heartbeater create(Connection trans);
}
