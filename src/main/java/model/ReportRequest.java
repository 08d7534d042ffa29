package model;

/**
 * The device fields SkyClient.sendReport sets on the vehicle authentication it sends: MAC address, service provider and
 * device id; and the user and ECU report of a DFPV report upload (OemServiceClient.uploadReport).
 */
public class ReportRequest {
    private String mac;
    private String serviceProviderId;
    private String deviceId;
    private String userid;
    private ecu.EcuReport data;

    public void setMac(String mac) { this.mac = mac; }
    public void setServiceProviderId(String serviceProviderId) { this.serviceProviderId = serviceProviderId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setData(ecu.EcuReport data) { this.data = data; }
}
