package download;

/** A programming file the service offers: where to fetch it, its id, its MD5 and the ECU software it holds. */
public class DownloadInfo {
    private String url;
    private String fileid;
    private String md5;
    private String softnum;
    private String vercode;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFileid() {
        return fileid;
    }

    public void setFileid(String fileid) {
        this.fileid = fileid;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSoftnum() {
        return softnum;
    }

    public void setSoftnum(String softnum) {
        this.softnum = softnum;
    }

    public String getVercode() {
        return vercode;
    }

    public void setVercode(String vercode) {
        this.vercode = vercode;
    }
}
