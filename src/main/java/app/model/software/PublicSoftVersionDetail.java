package app.model.software;

import java.io.Serializable;

/**
 * The newest version of a public software package.
 */
public class PublicSoftVersionDetail implements Serializable {

    private String renteBexID;
    private String softName;
    private String versionNo;
    private String lanId;
    private String cdnUrl;
    private String fileSize;
    private String remark;
    private long pubVersionDetailId;

    public String getRenteBexID() {
        return renteBexID;
    }

    public String getSoftName() {
        return softName;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getLanId() {
        return lanId;
    }

    public String getCdnUrl() {
        return cdnUrl;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getRemark() {
        return remark;
    }

    public long getPubVersionDetailId() {
        return pubVersionDetailId;
    }
}
