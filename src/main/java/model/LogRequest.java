package model;

/** The fields of an ECU flash log upload to the DFPV service (OemServiceClient.uploadLog). */
public class LogRequest {
    private String userid;
    private String token;
    private String vehicletype;
    private String sysname;

    public void setUserid(String userid) { this.userid = userid; }
    public void setToken(String token) { this.token = token; }
    public void setVehicletype(String vehicletype) { this.vehicletype = vehicletype; }
    public void setSysname(String sysname) { this.sysname = sysname; }
}
