package model;

/** The DFPV service's sign-in (OemServiceClient.login): the account and this tablet's ids. */
public class LoginRequest {
    private String userid;
    private String password;
    private String androidid;
    private String deviceid;

    public void setUserid(String userid) { this.userid = userid; }
    public void setPassword(String password) { this.password = password; }
    public void setAndroidid(String androidid) { this.androidid = androidid; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
}
