package ecu;

import dtc.DtcItem;

import java.util.ArrayList;
import java.util.List;

/**
 * What a flash report tells the programming service: the ECU's numbers, the times, the result
 * and the trouble codes before and after.
 */
public class EcuReport {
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
    private String vehicletype;
    private long beforechecktime;
    private long afterchecktime;
    private String deviceid;
    private String androidid;
    private String fileid;
    private String result;
    private long starttime;
    private long endtime;
    private String totalmileage;
    private int beforeDTCcount;
    private List<DtcItem> beforeDTClist = new ArrayList<>();
    private int afterDTCcount;
    private List<DtcItem> afterDTClist = new ArrayList<>();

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
    public String getVehicletype() { return vehicletype; }
    public long getBeforechecktime() { return beforechecktime; }
    public long getAfterchecktime() { return afterchecktime; }
    public String getDeviceid() { return deviceid; }
    public String getAndroidid() { return androidid; }
    public String getFileid() { return fileid; }
    public String getResult() { return result; }
    public long getStarttime() { return starttime; }
    public long getEndtime() { return endtime; }
    public String getTotalmileage() { return totalmileage; }
    public int getBeforeDTCcount() { return beforeDTCcount; }
    public List<DtcItem> getBeforeDTClist() { return beforeDTClist; }
    public int getAfterDTCcount() { return afterDTCcount; }
    public List<DtcItem> getAfterDTClist() { return afterDTClist; }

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
    public void setVehicletype(String vehicletype) { this.vehicletype = vehicletype; }
    public void setBeforechecktime(long beforechecktime) { this.beforechecktime = beforechecktime; }
    public void setAfterchecktime(long afterchecktime) { this.afterchecktime = afterchecktime; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
    public void setAndroidid(String androidid) { this.androidid = androidid; }
    public void setFileid(String fileid) { this.fileid = fileid; }
    public void setResult(String result) { this.result = result; }
    public void setStarttime(long starttime) { this.starttime = starttime; }
    public void setEndtime(long endtime) { this.endtime = endtime; }
    public void setTotalmileage(String totalmileage) { this.totalmileage = totalmileage; }
    public void setBeforeDTCcount(int beforeDTCcount) { this.beforeDTCcount = beforeDTCcount; }
    public void setBeforeDTClist(List<DtcItem> beforeDTClist) { this.beforeDTClist = beforeDTClist; }
    public void setAfterDTCcount(int afterDTCcount) { this.afterDTCcount = afterDTCcount; }
    public void setAfterDTClist(List<DtcItem> afterDTClist) { this.afterDTClist = afterDTClist; }

    @Override
    public String toString() {
        return "EcuReport{" +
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
                ", vehicletype='" + vehicletype + '\'' +
                ", beforechecktime='" + beforechecktime + '\'' +
                ", afterchecktime='" + afterchecktime + '\'' +
                ", deviceid='" + deviceid + '\'' +
                ", androidid='" + androidid + '\'' +
                ", fileid='" + fileid + '\'' +
                ", result='" + result + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                ", totalmileage='" + totalmileage + '\'' +
                ", beforeDTCcount=" + beforeDTCcount +
                ", beforeDTClist=" + beforeDTClist +
                ", afterDTCcount=" + afterDTCcount +
                ", afterDTClist=" + afterDTClist +
                '}';
    }
}
