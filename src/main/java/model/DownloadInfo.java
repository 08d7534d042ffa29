package model;

/**
 * An ECU file of the DFPV service (its address, check sum, file id and version code) and the folders the download
 * dialog keeps it in while it is downloaded, checked, unpacked and decrypted.
 */
public class DownloadInfo {
    private String sysName;
    private String softVerOem;
    private String partnum;
    private String softnum;
    private String vercode;
    private String url;
    private String fileName;
    private String fileid;
    private String md5;
    private String downloadPath;
    private String verifyPath;
    private String flashPath;
    private String unzipPath;
    /** The upgrade list's state of the file (UpgradeListAdapter), its check and its download percent. */
    private int state;
    private boolean checked;
    private int updatePercent;

    public String getSysName() { return sysName; }
    public void setSysName(String sysName) { this.sysName = sysName; }
    public void setSoftVerOem(String softVerOem) { this.softVerOem = softVerOem; }
    public void setPartnum(String partnum) { this.partnum = partnum; }
    public void setSoftnum(String softnum) { this.softnum = softnum; }
    public String getVercode() { return vercode; }
    public void setVercode(String vercode) { this.vercode = vercode; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getFileName() { return fileName; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public String getFileid() { return fileid; }
    public void setFileid(String fileid) { this.fileid = fileid; }
    public String getMd5() { return md5; }
    public void setMd5(String md5) { this.md5 = md5; }
    public void setDownloadPath(String downloadPath) { this.downloadPath = downloadPath; }
    public void setVerifyPath(String verifyPath) { this.verifyPath = verifyPath; }
    public void setFlashPath(String flashPath) { this.flashPath = flashPath; }
    public void setUnzipPath(String unzipPath) { this.unzipPath = unzipPath; }
    public String getDownloadPath() { return downloadPath; }
    public String getVerifyPath() { return verifyPath; }
    public String getFlashPath() { return flashPath; }
    public String getUnzipPath() { return unzipPath; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public boolean isChecked() { return checked; }
    public void setChecked(boolean checked) { this.checked = checked; }
    public int getUpdatePercent() { return updatePercent; }
    public void setUpdatePercent(int updatePercent) { this.updatePercent = updatePercent; }
}
