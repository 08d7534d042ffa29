package model;

/** A download notice for the DFPV service: the file, whether it is downloading (1) or downloaded (2), and its check (1 passed, 2 failed). */
public class DownloadRecord {
    private String userid;
    private String fileid;
    private int downflag;
    private int md5checkflag;
    private long monitortime;
    private String deviceid;

    public void setUserid(String userid) { this.userid = userid; }
    public String getFileid() { return fileid; }
    public void setFileid(String fileid) { this.fileid = fileid; }
    public void setDownflag(int downflag) { this.downflag = downflag; }
    public void setMd5checkflag(int md5checkflag) { this.md5checkflag = md5checkflag; }
    public void setMonitortime(long monitortime) { this.monitortime = monitortime; }
    public void setDeviceid(String deviceid) { this.deviceid = deviceid; }
}
