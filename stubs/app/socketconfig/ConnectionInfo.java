package app.socketconfig;

/** Stand-in for the OkSocket library's ConnectionInfo: the host and port of a socket connection. */
public final class ConnectionInfo {
    public final String ip;
    public final int port;

    public ConnectionInfo(String ip, int port) {
        this.ip = ip;
        this.port = port;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof ConnectionInfo && ((ConnectionInfo) o).port == port && ip.equals(((ConnectionInfo) o).ip);
    }

    @Override
    public int hashCode() {
        return ip.hashCode() * 31 + port;
    }

    @Override
    public String toString() {
        return ip + ":" + port;
    }
}
