package app.connect;

/**
 * The relay directory's answer to gettransferserverinfo: code 1 on success, the relay as
 * "ip:port" in msg or "host:port" in info, and the session key.
 */
public class ServerInfoResponse {
    private int code;
    private String msg;
    private String info;
    private String key;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getInfo() {
        return info;
    }

    public String getKey() {
        return key;
    }
}
