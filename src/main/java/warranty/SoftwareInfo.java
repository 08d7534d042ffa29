/*
 * Gson model for a software item's free period on one serial number. All seven fields are Strings
 * bound by @SerializedName, including the free start and end times, so parsing and comparing those
 * times is left to callers.
 */
package warranty;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

/**
 * 软件免费期信息
 */
public final class SoftwareInfo extends BaseModel {

    /**
     * The annotation value, not the field name, sets the JSON key, so changing a value breaks
     * binding for that key.
     */
    @SerializedName("createTime")
    private String createTime;
    @SerializedName("freeEndTime")
    private String freeEndTime;
    @SerializedName("freeStartTime")
    private String freeStartTime;
    @SerializedName("serialNo")
    private String serialNo;
    @SerializedName("softErpCode")
    private String softErpCode;
    @SerializedName("softName")
    private String softName;
    @SerializedName("renteBexId")
    private String renteBexId;

    /**
     * Getters return null for any key the JSON lacked.
     */
    public String getCreateTime() {
        return createTime;
    }

    public String getFreeEndTime() {
        return freeEndTime;
    }

    public String getFreeStartTime() {
        return freeStartTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    public String getSoftErpCode() {
        return softErpCode;
    }

    public String getSoftName() {
        return softName;
    }

    public String getRenteBexId() {
        return renteBexId;
    }

    /**
     * Setters assign without checks; Gson does not call them when filling fields.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreeEndTime(String freeEndTime) {
        this.freeEndTime = freeEndTime;
    }

    public void setFreeStartTime(String freeStartTime) {
        this.freeStartTime = freeStartTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setSoftErpCode(String softErpCode) {
        this.softErpCode = softErpCode;
    }

    public void setSoftName(String softName) {
        this.softName = softName;
    }

    public void setRenteBexId(String renteBexId) {
        this.renteBexId = renteBexId;
    }
}
