/*
 * Plain holder for a socket server's IP, port, service type and service name in public mutable
 * fields, with no validation; toString lists all four.
 */
package app.socket;

/**
 * 服务器IP和PORT
 */
public final class SocketServerInfo {
    /**
     * 服务器IP
     */
    public String ip;
    /**
     * 服务器PORT
     */
    public int port;
    /**
     * Socket服务类型
     */
    public int serviceType;
    /**
     * Socket服务名称
     */
    public String serviceName;

    @Override
    public String toString() {
        return "SocketSeverInfo{" + "ip='" + ip + '\'' + ", port=" + port + ", serviceType=" + serviceType
                + ", serviceName='" + serviceName + '\'' + '}';
    }
}
