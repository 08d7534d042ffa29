/*
 * Gson-mapped request that carries a list of EcuCertRequestBody entries for one vin with token,
 * request time, device and user fields. Only vin and body come from the constructor. dptokens,
 * reqTime, deviceId, userId and factoryType are filled only through their setters.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import app.net.BaseModel;

public final class EcuCertRequest extends BaseModel {

    @SerializedName("dptokens")
    private String dptokens;
    @SerializedName("reqTime")
    private String reqTime;
    @SerializedName("vin")
    private String vin;
    @SerializedName("deviceId")
    private String deviceId;
    @SerializedName("userId")
    private String userId;
    @SerializedName("body")
    private List<EcuCertRequestBody> body;

    /**
     * body is kept by reference, so the caller's list and this request share the same entries.
     */
    public EcuCertRequest(String vin, List<EcuCertRequestBody> body) {
        this.vin = vin;
        setBody(body);
    }

    @Override
    public String toString() {
        // body is appended through the list's own toString, which prints null for a null list.
        // factoryType prints without the quotes the other strings get.
        return "EcuCertRequest{" +
                "dptokens='" + dptokens + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", vin='" + vin + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", body=" + body +
                ", factoryType=" + factoryType +
                '}';
    }

    public List<EcuCertRequestBody> getBody() {
        return body;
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

    public String getVin() {
        return vin;
    }

    public void setBody(List<EcuCertRequestBody> body) {
        this.body = body;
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

    public void setVin(String vin) {
        this.vin = vin;
    }

    private String factoryType;

}
