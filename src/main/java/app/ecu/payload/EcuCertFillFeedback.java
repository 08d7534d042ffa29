/*
 * Gson-mapped wrapper that sends a list of EcuCertFeedbackBody entries for one vin together with
 * token, request time, device and user fields. The constructor fills only vin and body. Unlike
 * BaseKeyActionReq, which reads these values itself, dptokens, reqTime, deviceId and userId stay
 * null until their setters are called.
 */
package app.ecu.payload;

import com.google.gson.annotations.SerializedName;

import app.net.BaseModel;

import java.util.Arrays;
import java.util.List;

public final class EcuCertFillFeedback extends BaseModel {

    public EcuCertFillFeedback(String vin, List<EcuCertFeedbackBody> body) {
        this.vin = vin;
        // The list reference is stored as given, so later changes to the caller's list show up in
        // this object.
        setBody(body);
    }

    @Override
    public String toString() {
        // A null body prints as null instead of throwing; otherwise each entry's own toString
        // appears inside brackets.
        return "EcuCertFillFeedback{" +
                "dptokens='" + dptokens + '\'' +
                ", reqTime='" + reqTime + '\'' +
                ", vin='" + vin + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", body=" + (body != null ? Arrays.toString(body.toArray()) : "null") +
                '}';
    }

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
    private List<EcuCertFeedbackBody> body;

    public List<EcuCertFeedbackBody> getBody() {
        return body;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getDptokens() {
        return dptokens;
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

    public void setBody(List<EcuCertFeedbackBody> body) {
        this.body = body;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDptokens(String dptokens) {
        this.dptokens = dptokens;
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

}
