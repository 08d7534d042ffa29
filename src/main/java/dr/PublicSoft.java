package dr;

/**
 * One public (tool) software package of the public-software list, as the server sends it.
 */
public class PublicSoft {

    private String softId;
    private String softName;
    private String softNameDesc;
    private String versionNo;
    private String versionDetailId;
    private String softUpdateTime;
    private String serverCurrentTime;
    private String lanId;
    private String fileSize;
    private String softExplain;

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getLanId() {
        return lanId;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getSoftExplain() {
        return softExplain;
    }
}
