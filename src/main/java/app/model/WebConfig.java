package app.model;

import java.io.Serializable;

/**
 * The address of a web service: domain, IP and port.
 */
public class WebConfig implements Serializable {

    private String domain;
    private String ip;
    private String port;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
