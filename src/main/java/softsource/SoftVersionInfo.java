package softsource;

/**
 * One available package version in the open-diagnosis software list.
 */
public class SoftVersionInfo {

    private String softId;
    private String softName;
    private String softNameDesc;
    private String isFee;
    private String latestVersion;
    private String versionDetailId;
    private String softClassific;
    private String softExplain;
    private String publishTime;
    private String endTime;

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public String getSoftNameDesc() {
        return softNameDesc;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getLatestVersion() {
        return latestVersion;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public String getSoftClassific() {
        return softClassific;
    }

    public String getSoftExplain() {
        return softExplain;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
