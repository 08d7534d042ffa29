package ecu;

/**
 * The ECU that an online-programming request names (read from the diagnosis's JSON with Gson and
 * sent back to the programming service): vehicle, part and version numbers, and the app's versions.
 */
public class EcuInfo {
    private String vin;
    private String userid;
    private String partnum;
    private String softnum;
    private String hardnum;
    private String sysname;
    private String softver_sys;
    private String hardver_sys;
    private String softver_oem;
    private String hardver_oem;
    private String prodate;
    private String vendorcode;
    private int updateflag;
    private String softversion;
    private String flashversion;
    private String apkversion;

    public String getVin() { return vin; }
    public String getUserid() { return userid; }
    public String getPartnum() { return partnum; }
    public String getSoftnum() { return softnum; }
    public String getHardnum() { return hardnum; }
    public String getSysname() { return sysname; }
    public String getSoftver_sys() { return softver_sys; }
    public String getHardver_sys() { return hardver_sys; }
    public String getSoftver_oem() { return softver_oem; }
    public String getHardver_oem() { return hardver_oem; }
    public String getProdate() { return prodate; }
    public String getVendorcode() { return vendorcode; }
    public int getUpdateflag() { return updateflag; }
    public String getSoftversion() { return softversion; }
    public String getFlashversion() { return flashversion; }
    public String getApkversion() { return apkversion; }

    public void setVin(String vin) { this.vin = vin; }
    public void setUserid(String userid) { this.userid = userid; }
    public void setPartnum(String partnum) { this.partnum = partnum; }
    public void setSoftnum(String softnum) { this.softnum = softnum; }
    public void setHardnum(String hardnum) { this.hardnum = hardnum; }
    public void setSysname(String sysname) { this.sysname = sysname; }
    public void setSoftver_sys(String softver_sys) { this.softver_sys = softver_sys; }
    public void setHardver_sys(String hardver_sys) { this.hardver_sys = hardver_sys; }
    public void setSoftver_oem(String softver_oem) { this.softver_oem = softver_oem; }
    public void setHardver_oem(String hardver_oem) { this.hardver_oem = hardver_oem; }
    public void setProdate(String prodate) { this.prodate = prodate; }
    public void setVendorcode(String vendorcode) { this.vendorcode = vendorcode; }
    public void setUpdateflag(int updateflag) { this.updateflag = updateflag; }
    public void setSoftversion(String softversion) { this.softversion = softversion; }
    public void setFlashversion(String flashversion) { this.flashversion = flashversion; }
    public void setApkversion(String apkversion) { this.apkversion = apkversion; }

    @Override
    public String toString() {
        return "EcuInfo{" +
                "vin='" + vin + '\'' +
                ", userid='" + userid + '\'' +
                ", partnum='" + partnum + '\'' +
                ", softnum='" + softnum + '\'' +
                ", hardnum='" + hardnum + '\'' +
                ", sysname='" + sysname + '\'' +
                ", softver_sys='" + softver_sys + '\'' +
                ", hardver_sys='" + hardver_sys + '\'' +
                ", softver_oem='" + softver_oem + '\'' +
                ", hardver_oem='" + hardver_oem + '\'' +
                ", prodate='" + prodate + '\'' +
                ", vendorcode='" + vendorcode + '\'' +
                ", updateflag=" + updateflag +
                ", softversion='" + softversion + '\'' +
                ", flashversion='" + flashversion + '\'' +
                ", apkversion='" + apkversion + '\'' +
                '}';
    }
}
