package app.socketmanager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.connection.HeartbeatSession;
import app.socketconfig.ConnectionInfo;
import app.socketconfig.SocketOptions;

/** Stand-in for the OkSocket library's ManagerHolder: one connection per address. */
public final class ConnectionRegistry {
    public final Map<ConnectionInfo, HeartbeatSession> connections = new ConcurrentHashMap<>();

    public synchronized HeartbeatSession obtain(ConnectionInfo info, SocketOptions options) {
        HeartbeatSession session = connections.get(info);
        if (session == null) {
            session = new HeartbeatSession(info, options);
            connections.put(info, session);
        }
        return session.withOptions(options);
    }
}
