package app.model.software;

import java.io.Serializable;
import java.util.List;

import com.renvenix.x431pro.module.upgrade.model.RemindList;

/**
 * A vehicle-software package of the upgrade and purchase lists, as the server sends it.
 */
public class SoftItem implements Serializable, Cloneable {

    private List<CarDivisionSoft> carDivisionSoftDtoList;
    private String catalog;
    private String cdnAllURL;
    private String cdnAllURLTMP;
    private String diagVehicleType;
    private boolean expired;
    private List<RemindList> expiredSoftDtoList;
    private String fileName;
    private String fileSize;
    private String freeUseEndTime;
    private String increVerisonDetailId;
    private String isBuy;
    private String isCDNWorkDefault;
    private String isFee;
    private String lanId;
    private String maxOldVersion;
    private String md5;
    private String orderSn;
    private int progress;
    private String pubRenteBexName;
    private String pubSoftType;
    private String refType;
    private String renteBexID;
    private String renteBexList;
    private String serverCurrentTime;
    private String softApplicableArea;
    private String softClassific;
    private String softExplain;
    private String softId;
    private String softName;
    private String softPath;
    private String softUpdateTime;
    private int state;
    private String sysFuncId;
    private int type;
    private String typeSort;
    private String url;
    private String versionDetailId;
    private String versionNo;
    private boolean checked;
    private boolean expiring;
    private boolean haveDivisions;
    private boolean latestVersion;
    private boolean must;
    private boolean specailSoftbeMust;
    private boolean universalTool;
    private boolean velreVo;
    private boolean expansion;
    private String remarks;
    private String increSoftFileSize;

    public List<CarDivisionSoft> getCarDivisionSoftDtoList() {
        return carDivisionSoftDtoList;
    }

    public String getCatalog() {
        return catalog;
    }

    public String getCdnAllURL() {
        return cdnAllURL;
    }

    public void setCdnAllURL(String cdnAllURL) {
        this.cdnAllURL = cdnAllURL;
    }

    public String getCdnAllURLTMP() {
        return cdnAllURLTMP;
    }

    public String getDiagVehicleType() {
        return diagVehicleType;
    }

    public boolean getExpired() {
        return expired;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public List<RemindList> getExpiredSoftDtoList() {
        return expiredSoftDtoList;
    }

    public String getFileName() {
        return fileName;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFreeUseEndTime() {
        return freeUseEndTime;
    }

    public String getIncreVerisonDetailId() {
        return increVerisonDetailId;
    }

    public String getIsBuy() {
        return isBuy;
    }

    public void setIsBuy(String isBuy) {
        this.isBuy = isBuy;
    }

    public String getIsCDNWorkDefault() {
        return isCDNWorkDefault;
    }

    public String getIsFee() {
        return isFee;
    }

    public String getLanId() {
        return lanId;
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

    public String getOrderSn() {
        return orderSn;
    }

    public int getProgress() {
        return progress;
    }

    public String getPubRenteBexName() {
        return pubRenteBexName;
    }

    public String getPubSoftType() {
        return pubSoftType;
    }

    public String getRefType() {
        return refType;
    }

    public String getRenteBexID() {
        return renteBexID;
    }

    public void setRenteBexID(String renteBexID) {
        this.renteBexID = renteBexID;
    }

    public String getRenteBexList() {
        return renteBexList;
    }

    public String getServerCurrentTime() {
        return serverCurrentTime;
    }

    public String getSoftApplicableArea() {
        return softApplicableArea;
    }

    public String getSoftClassific() {
        return softClassific;
    }

    public String getSoftExplain() {
        return softExplain;
    }

    public String getSoftId() {
        return softId;
    }

    public String getSoftName() {
        return softName;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public String getSoftPath() {
        return softPath;
    }

    public String getSoftUpdateTime() {
        return softUpdateTime;
    }

    public int getState() {
        return state;
    }

    public String getSysFuncId() {
        return sysFuncId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeSort() {
        return typeSort;
    }

    public void setTypeSort(String typeSort) {
        this.typeSort = typeSort;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVersionDetailId() {
        return versionDetailId;
    }

    public String getVersionNo() {
        return versionNo;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isExpiring() {
        return expiring;
    }

    public boolean isHaveDivisions() {
        return haveDivisions;
    }

    public void setHaveDivisions(boolean haveDivisions) {
        this.haveDivisions = haveDivisions;
    }

    public boolean isLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(boolean latestVersion) {
        this.latestVersion = latestVersion;
    }

    public boolean isMust() {
        return must;
    }

    public void setMust(boolean must) {
        this.must = must;
    }

    public boolean isSpecailSoftbeMust() {
        return specailSoftbeMust;
    }

    public boolean isUniversalTool() {
        return universalTool;
    }

    public void setUniversalTool(boolean universalTool) {
        this.universalTool = universalTool;
    }

    public boolean isVelreVo() {
        return velreVo;
    }

    public void setExpansion(boolean expansion) {
        this.expansion = expansion;
    }

    public void setIsExpiring(boolean isExpiring) {
        this.expiring = isExpiring;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setCarDivisionSoftDtoList(List<CarDivisionSoft> carDivisionSoftDtoList) {
        this.carDivisionSoftDtoList = carDivisionSoftDtoList;
    }

    public void setDiagVehicleType(String diagVehicleType) {
        this.diagVehicleType = diagVehicleType;
    }

    public void setIsFee(String isFee) {
        this.isFee = isFee;
    }

    public void setSoftClassific(String softClassific) {
        this.softClassific = softClassific;
    }

    public void setFileSize(long fileSize) {
        setFileSize(String.valueOf(fileSize));
    }

    public void setFileSize(String fileSize) {
        this.fileSize = fileSize;
    }

    public void setFreeUseEndTime(String freeUseEndTime) {
        this.freeUseEndTime = freeUseEndTime;
    }

    public void setLanId(String lanId) {
        this.lanId = lanId;
    }

    public void setServerCurrentTime(String serverCurrentTime) {
        this.serverCurrentTime = serverCurrentTime;
    }

    public void setSoftApplicableArea(String softApplicableArea) {
        this.softApplicableArea = softApplicableArea;
    }

    public void setSoftId(String softId) {
        this.softId = softId;
    }

    public void setSoftUpdateTime(String softUpdateTime) {
        this.softUpdateTime = softUpdateTime;
    }

    public void setVersionDetailId(String versionDetailId) {
        this.versionDetailId = versionDetailId;
    }

    public void setVersionNo(String versionNo) {
        this.versionNo = versionNo;
    }

    public void setCdnAllURLTMP(String cdnAllURLTMP) {
        this.cdnAllURLTMP = cdnAllURLTMP;
    }

    public void setIsCDNWorkDefault(String isCDNWorkDefault) {
        this.isCDNWorkDefault = isCDNWorkDefault;
    }

    public void setSpecailSoftbeMust(boolean specailSoftbeMust) {
        this.specailSoftbeMust = specailSoftbeMust;
    }

    public void setSysFuncId(String sysFuncId) {
        this.sysFuncId = sysFuncId;
    }

    public void setExpiredSoftDtoList(List<RemindList> expiredSoftDtoList) {
        this.expiredSoftDtoList = expiredSoftDtoList;
    }

    public void setSoftExplain(String softExplain) {
        this.softExplain = softExplain;
    }

    public void setIncreSoftFileSize(String increSoftFileSize) {
        this.increSoftFileSize = increSoftFileSize;
    }

    public void setIncreVerisonDetailId(String increVerisonDetailId) {
        this.increVerisonDetailId = increVerisonDetailId;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /** A shallow copy: the checked list gets its own items while the shown list keeps its own. */
    @Override
    public SoftItem clone() {
        try {
            return (SoftItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
