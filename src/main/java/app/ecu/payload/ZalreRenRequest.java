/*
 * Gson-mapped request carrying a csr string with token, request time, device, user and factoryType
 * fields. The constructor sets only csr, and each other field is filled only through its setter.
 * factoryType has no @SerializedName, so its JSON key comes from the Gson naming policy.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

public final class ZalreRenRequest extends BaseModel {

    @SerializedName("dptokens")
    private String dptokens;
    @SerializedName("reqTime")
    private String reqTime;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("csr")
    private String csr;

    /**
     * A null csr is accepted and stored as is.
     */
    public ZalreRenRequest(String csr) {
        this.csr = csr;
    }

    @Override
    public String toString() {
        // Unlike EcuCertRequest, this prints factoryType inside quotes.
        return "ZalreRenRequest{" +
                "dptokens='" + dptokens + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", csr='" + csr + '\'' +
                ", factoryType='" + factoryType + '\'' +
                '}';
    }

    public String getCsr() {
        return csr;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDptokens() {
        return dptokens;
    }

    public String getFactoryType() {
        return factoryType;
    }

    public String getReqTime() {
        return reqTime;
    }

    public String getUserId() {
        return userId;
    }


    public void setCsr(String csr) {
        this.csr = csr;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDptokens(String dptokens) {
        this.dptokens = dptokens;
    }

    public void setFactoryType(String factoryType) {
        this.factoryType = factoryType;
    }

    public void setReqTime(String reqTime) {
        this.reqTime = reqTime;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * This field has no constructor parameter and stays null unless setFactoryType is called.
     */
    private String factoryType;

}
