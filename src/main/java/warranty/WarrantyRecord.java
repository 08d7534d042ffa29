/*
 * Gson model for one warranty entry of a product, delivered as an element of
 * ProductWarranty.pdtWarrantyInfos. The begin, end and extension times and the extension month
 * count are Strings, while warrantyType is an int, so date math and numeric use of extendMonth
 * fall to callers.
 */
package warranty;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * 产品序列号保修信息
 */
public final class WarrantyRecord extends BaseModel {

    /**
     * 产品序列号
     */
    @SerializedName("serialNo")
    private String serialNo;
    /**
     * 延保时间
     */
    @SerializedName("extendTime")
    private String extendTime;
    /**
     * 延保月数
     */
    @SerializedName("extendMonth")
    private String extendMonth;
    /**
     * 保修起始时间
     */
    @SerializedName("warrantyBegin")
    private String warrantyBegin;
    /**
     * 保修结束时间
     */
    @SerializedName("warrantyEnd")
    private String warrantyEnd;
    /**
     * 保修项目
     */
    @SerializedName("warrantyProject")
    private String warrantyProject;
    /**
     * 保修类型
     */
    @SerializedName("warrantyType")
    private int warrantyType;

    /**
     * The SysProductWarrantyDTO label is what appears for each entry inside
     * ProductWarranty.toString output.
     */
    @Override
    public String toString() {
        return "SysProductWarrantyDTO{" +
                "serialNo='" + serialNo + '\'' +
                ", extendTime='" + extendTime + '\'' +
                ", extendMonth='" + extendMonth + '\'' +
                ", warrantyBegin='" + warrantyBegin + '\'' +
                ", warrantyEnd='" + warrantyEnd + '\'' +
                ", warrantyProject='" + warrantyProject + '\'' +
                ", warrantyType=" + warrantyType +
                '}';
    }

    /**
     * extendMonth is a String and must be parsed before arithmetic, e.g. "12" to 12.
     */
    public String getExtendMonth() {
        return extendMonth;
    }

    public String getExtendTime() {
        return extendTime;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Begin and end come back as the raw strings from the JSON, or null when a key is missing.
     */
    public String getWarrantyBegin() {
        return warrantyBegin;
    }

    public String getWarrantyEnd() {
        return warrantyEnd;
    }

    public String getWarrantyProject() {
        return warrantyProject;
    }

    /**
     * Returns 0 when the JSON had no warrantyType key.
     */
    public int getWarrantyType() {
        return warrantyType;
    }

    /**
     * Setters assign without checks; Gson fills fields directly, so these serve code that builds
     * records by hand.
     */
    public void setExtendMonth(String extendMonth) {
        this.extendMonth = extendMonth;
    }

    public void setExtendTime(String extendTime) {
        this.extendTime = extendTime;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }

    public void setWarrantyBegin(String warrantyBegin) {
        this.warrantyBegin = warrantyBegin;
    }

    public void setWarrantyEnd(String warrantyEnd) {
        this.warrantyEnd = warrantyEnd;
    }

    public void setWarrantyProject(String warrantyProject) {
        this.warrantyProject = warrantyProject;
    }

    public void setWarrantyType(int warrantyType) {
        this.warrantyType = warrantyType;
    }
}
