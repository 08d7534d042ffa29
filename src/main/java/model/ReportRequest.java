package model;

/** The device fields SkyClient.sendReport sets on the vehicle authentication it sends: MAC address, service provider and device id. */
public class ReportRequest {
    private String mac;
    private String serviceProviderId;
    private String deviceId;

    public void setMac(String mac) { this.mac = mac; }
    public void setServiceProviderId(String serviceProviderId) { this.serviceProviderId = serviceProviderId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
}
