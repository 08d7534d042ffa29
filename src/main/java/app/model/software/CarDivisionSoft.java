package app.model.software;

import java.io.Serializable;

/**
 * One division (sub-package) of a vehicle-software package.
 */
public class CarDivisionSoft implements Serializable {

    private String cdnAllURL;
    private String fileName;
    private String fileSize;
    private String maxOldVersion;
    private String md5;
    private int progress;
    private String renteBexId;
    private String softSubPackKey;
    private String spfId;
    private String spfNameDesc;
    private int state;
    private int type;
    private String url;
    private String vNum;
    private boolean checked;
    private boolean must;
    private String spfDesc;
    private String softDesc;
    private String softId;

    public String getCdnAllURL() {
        return cdnAllURL;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getMaxOldVersion() {
        return maxOldVersion;
    }

    public void setMaxOldVersion(String maxOldVersion) {
        this.maxOldVersion = maxOldVersion;
    }

    public String getMd5() {
        return md5;
    }

    public int getProgress() {
        return progress;
    }

    public String getRenteBexId() {
        return renteBexId;
    }

    public String getSoftSubPackKey() {
        return softSubPackKey;
    }

    public String getSpfId() {
        return spfId;
    }

    public String getSpfNameDesc() {
        return spfNameDesc;
    }

    public int getState() {
        return state;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getvNum() {
        return vNum;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isMust() {
        return must;
    }

    public void setSpfId(String spfId) {
        this.spfId = spfId;
    }

    public void setSoftSubPackKey(String softSubPackKey) {
        this.softSubPackKey = softSubPackKey;
    }

    public void setSpfNameDesc(String spfNameDesc) {
        this.spfNameDesc = spfNameDesc;
    }

    public void setSpfDesc(String spfDesc) {
        this.spfDesc = spfDesc;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }

    public void setvNum(String vNum) {
        this.vNum = vNum;
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setSoftDesc(String softDesc) {
        this.softDesc = softDesc;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }
}

