/*
 * Gson model for one package order tied to a product serial number; @SerializedName binds each
 * field to its JSON key, and SoftPackagesInfo holds a list of these. Every field has a plain
 * getter and setter with no validation.
 */
package warranty;

import app.net.BaseModel;

import com.google.gson.annotations.SerializedName;

/**
 * ATO 产品订单信息
 */
public final class AtoProductOrder extends BaseModel {

    /**
     * ATO 订单编号
     */
    @SerializedName("atoOrderId")
    private int atoOrderId;
    /**
     * 创建时间
     */
    @SerializedName("createTime")
    private String createTime;
    /**
     * 免费月数
     */
    @SerializedName("freeMonth")
    private String freeMonth;
    /**
     * 是否在线程序
     */
    @SerializedName("onlineProgram")
    private int onlineProgram;
    /**
     * 套餐编码
     */
    @SerializedName("packageCode")
    private String packageCode;
    /**
     * 套餐名称
     */
    @SerializedName("packageName")
    private String packageName;
    /**
     * 产品序列号
     */
    @SerializedName("serialNo")
    private String serialNo;

    /**
     * Output starts with the label SysAtoPdtOrder, not the class name, and quotes onlineProgram
     * although it is an int, e.g. onlineProgram='1'.
     */
    @Override
    public String toString() {
        return "SysAtoPdtOrder{" +
                "atoOrderId=" + atoOrderId +
                ", serialNo='" + serialNo + '\'' +
                ", packageCode='" + packageCode + '\'' +
                ", packageName='" + packageName + '\'' +
                ", freeMonth='" + freeMonth + '\'' +
                ", onlineProgram='" + onlineProgram + '\'' +
                ", createTime='" + createTime + '\'' +
                '}';
    }

    /**
     * A key missing from the JSON leaves its field at the Java default, so String getters may
     * return null and int getters 0.
     */
    public int getAtoOrderId() {
        return atoOrderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * freeMonth is a String, so callers that need a month count must parse it.
     */
    public String getFreeMonth() {
        return freeMonth;
    }

    public int getOnlineProgram() {
        return onlineProgram;
    }

    public String getPackageCode() {
        return packageCode;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSerialNo() {
        return serialNo;
    }

    /**
     * Setters only assign; Gson fills fields by reflection, so these matter for code that builds
     * or edits instances by hand.
     */
    public void setAtoOrderId(int atoOrderId) {
        this.atoOrderId = atoOrderId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setFreeMonth(String freeMonth) {
        this.freeMonth = freeMonth;
    }

    public void setOnlineProgram(int onlineProgram) {
        this.onlineProgram = onlineProgram;
    }

    public void setPackageCode(String packageCode) {
        this.packageCode = packageCode;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setSerialNo(String serialNo) {
        this.serialNo = serialNo;
    }
}
